/*
 * Robolectric tests for the Resources tab grid and each resource screen: coma scale, BMI, unit
 * converter, Parkland formula, transfer criteria, pediatric equipment, image guides and the
 * scientific calculator. open builds whichever activity ResourcesFragment.createIntentForTitle
 * maps a title to, so tests reach the screens the way the grid does. metric flips the stored unit
 * system through MainActivity, and screens are opened again after it so they read the new system.
 * The @After step puts back imperial units and an unpaid billing answer, so each test starts from
 * the same state.
 */
package com.echo.myatls.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.echo.myatls.MainActivity;
import com.echo.myatls.R;
import com.echo.myatls.billing.PlatformBillerImplementation;
import com.echo.myatls.tabs.ResourcesFragment;
import com.echo.myatls.tabs.SwipeTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@After
	public void imperialAndUnpaid() {
		// Pending main-looper tasks run first, so none of them can land after the reset.
		ShadowLooper.idleMainLooper();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("isMetric", false).commit();
		// Undoes the paid answer that the grid test sets on the billing stub.
		PlatformBillerImplementation.setStoreAnswersPaid(false);
	}

	private static void metric() {
		// This flips the system rather than setting it, so it gives metric only because each test
		// starts imperial.
		MainActivity.toggleMeasurementSystem(RuntimeEnvironment.getApplication());
		ShadowLooper.idleMainLooper();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(String name) {
		Intent intent = ResourcesFragment.createIntentForTitle(name, RuntimeEnvironment.getApplication());
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Images are compared by the resource id their drawable was loaded from.
	 */
	private static int drawableOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void gridShowsTenResourcesAndOpensEachWithItsHeader() {
		Intent tabs = new Intent(RuntimeEnvironment.getApplication(), SwipeTabActivity.class)
				.putExtra("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", 2);
		SwipeTabActivity host = Robolectric.buildActivity(SwipeTabActivity.class, tabs).setup().get();
		ShadowLooper.idleMainLooper();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
		// finds the Resources page once the looper has run.
		Fragment tab = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
		GridView grid = (GridView) tab.getView().findViewById(R.id.gridview);
		assertEquals(10, grid.getAdapter().getCount());
		View[] cells = new View[10];
		for (int i = 0; i < 10; i++) {
			cells[i] = grid.getAdapter().getView(i, null, grid);
			assertEquals(ResourcesFragment.resourceNames[i], text(cells[i], R.id.resource_name));
			assertEquals(ResourcesFragment.iconIds[i], drawableOf((ImageView) cells[i].findViewById(R.id.resource_icon)));
		}

		// Position 0 (Parkland) opens freely. Position 1 is locked while unpaid: it shows Sneak
		// Peek and starts nothing.
		grid.performItemClick(cells[0], 0, 0);
		assertEquals(ParklandActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(cells[1], 1, 1);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sneak Peek", shadowOf(prompt).getTitle().toString());
		assertNull(shadowOf(host).getNextStartedActivity());

		// With the store stubbed to answer paid, the prompt's positive button unlocks the grid,
		// and every cell then opens its screen. Three cells share ResourceDetailActivity and
		// differ only by the title in their header.
		PlatformBillerImplementation.setStoreAnswersPaid(true);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Class<?>[] screens = {ParklandActivity.class, ComaCalcActivity.class, TransferCriteria.class, PedEquipment.class,
				ResourceDetailActivity.class, ResourceDetailActivity.class, ResourceDetailActivity.class,
				BmiCalcActivity.class, ScientificCalc.class, ConversionCalcActivity.class};
		for (int i = 0; i < 10; i++) {
			grid.performItemClick(cells[i], i, i);
			Intent started = shadowOf(host).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertHeader(Robolectric.buildActivity((Class<? extends Activity>) screens[i], started).setup().get(),
					ResourcesFragment.resourceNames[i]);
		}
	}

	private static void assertHeader(Activity a, String title) {
		// Every resource screen's header shows the chapter "Resources" and its grid name.
		assertEquals("Resources", text(a, R.id.header_chapter));
		assertEquals(title, text(a, R.id.header_title));
	}

	@Test
	public void comaScaleSumsOneChoicePerGroup() {
		// Tapping a choice in a group replaces that group's earlier choice. The total is the sum
		// of the current choices: 15 with the top ones, 13 after q3_2, and 3 at the least.
		Activity a = open("Glasgow Coma Scale Calculator");
		click(a, R.id.q1_1);
		click(a, R.id.q1_11);
		click(a, R.id.q1_6);
		assertEquals("15", text(a, R.id.display));
		click(a, R.id.q3_2);
		assertEquals("13", text(a, R.id.display));
		click(a, R.id.q5_10);
		click(a, R.id.q6_6);
		click(a, R.id.q4_3);
		assertEquals("3", text(a, R.id.display));
	}

	/**
	 * Height goes in two fields, feet plus inches in imperial or metres plus centimetres in
	 * metric.
	 */
	private static void bmi(Activity a, String weight, String height, String part) {
		((EditText) a.findViewById(R.id.weight)).setText(weight);
		((EditText) a.findViewById(R.id.height)).setText(height);
		((EditText) a.findViewById(R.id.height_inch)).setText(part);
		click(a, R.id.calc_btn);
	}

	@Test
	public void bmiFollowsTheUnitSystem() {
		Activity a = open("BMI Calculator");
		assertEquals("ft", ((EditText) a.findViewById(R.id.height)).getHint().toString());
		// 154 lb at 5 ft 9 in (69 in): 703 × 154 / 69² ≈ 22.7, shown as 23.
		bmi(a, "154", "5", "9");
		assertEquals("23", text(a, R.id.result));
		// A lone point or an empty inch field is refused with a toast, and the result keeps the
		// previous 23.
		bmi(a, "154", ".", "9");
		assertEquals("Enter all values", ShadowToast.getTextOfLatestToast());
		bmi(a, "154", "5", "");
		assertEquals("Enter all values", ShadowToast.getTextOfLatestToast());
		assertEquals("23", text(a, R.id.result));

		metric();
		a = open("BMI Calculator");
		assertEquals("kg", ((EditText) a.findViewById(R.id.weight)).getHint().toString());
		// 70 kg at 1 m 75 cm: 70 / 1.75² ≈ 22.9, shown as 23.
		bmi(a, "70", "1", "75");
		assertEquals("23", text(a, R.id.result));
	}

	/**
	 * Keys are found by content description, and '<' stands for the Backspace key. The looper is
	 * idled once, after all the taps.
	 */
	private static void keys(Activity a, String keys) {
		ViewGroup keypad = (ViewGroup) a.findViewById(R.id.keypad);
		for (char c : keys.toCharArray()) {
			String description = c == '<' ? "Backspace" : String.valueOf(c);
			ArrayList<View> found = new ArrayList<View>();
			keypad.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			found.get(0).performClick();
		}
		ShadowLooper.idleMainLooper();
	}

	private static String shown(Activity a) {
		// Builds the "input unit = output unit" line that the converter assertions compare
		// against.
		return text(a, R.id.input_text_view) + " " + text(a, R.id.left_unit_label) + " = "
				+ text(a, R.id.output_text_view) + " " + text(a, R.id.right_unit_label);
	}

	/**
	 * The indices select the position in each spinner's own list, which differs between the two
	 * systems.
	 */
	private static void units(Activity a, int from, int to) {
		((Spinner) a.findViewById(R.id.spinner_unit_1)).setSelection(from);
		((Spinner) a.findViewById(R.id.spinner_unit_2)).setSelection(to);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void conversionWorksBothWaysWithTheKeypad() {
		Activity a = open("Conversion Calculator");
		click(a, R.id.temp_button);
		// (212 − 32) × 5/9 = 100.
		keys(a, "212");
		assertEquals("212 °F = 100 °C", shown(a));
		click(a, R.id.length_button);
		// The input stays "212" across categories, so two backspaces leave "2"; feet to
		// centimetres gives 2 × 30.48 = 60.96.
		units(a, 1, 1);
		keys(a, "<<");
		assertEquals("2 ft = 60.96 cm", shown(a));
		// A trailing point is shown without changing the output. In "5.5" the second point is
		// ignored, giving 2.55 × 30.48 = 77.724.
		keys(a, "5<.");
		assertEquals("2. ft = 60.96 cm", shown(a));
		keys(a, "5.5");
		assertEquals("2.55 ft = 77.724 cm", shown(a));
		// Four backspaces empty "2.55", and an empty input is shown as 0.
		keys(a, "<<<<");
		assertEquals("0 ft = 0 cm", shown(a));

		metric();
		a = open("Conversion Calculator");
		click(a, R.id.temp_button);
		// In metric the direction reverses: Celsius on the left.
		keys(a, "100");
		assertEquals("100 °C = 212 °F", shown(a));
	}

	/** Opens the converter on 1 of each length unit in turn, checks them, and turns to mass. */
	private static Activity lengthsThenMass(String... lengths) {
		Activity a = open("Conversion Calculator");
		click(a, R.id.length_button);
		keys(a, "1");
		for (int i = 0; i < lengths.length; i++) {
			units(a, i, i);
			assertEquals(lengths[i], shown(a));
		}
		click(a, R.id.mass_button);
		return a;
	}

	@Test
	public void conversionUnitsMatchTheirFactors() {
		Activity a = lengthsThenMass("1 in = 25.4 mm", "1 ft = 30.48 cm", "1 yd = 0.9144 m", "1 mi = 1.60934 km");
		// Imperial mass lists oz then lb on the left, and mg at index 0 and kg at index 2 on the
		// right.
		units(a, 0, 2);
		assertEquals("1 oz = 0.02835 kg", shown(a));
		units(a, 1, 0);
		assertEquals("1 lb = 453592 mg", shown(a));

		metric();
		a = lengthsThenMass("1 mm = 0.03937 in", "1 cm = 0.03281 ft", "1 m = 1.09361 yd", "1 km = 0.62137 mi");
		units(a, 0, 0);
		// Metric mass lists mg, g, kg on the left and oz, lb on the right.
		assertEquals("1 mg = 0.00004 oz", shown(a));
		units(a, 1, 1);
		assertEquals("1 g = 0.0022 lb", shown(a));
		units(a, 2, 0);
		assertEquals("1 kg = 35.274 oz", shown(a));
	}

	@Test
	public void parklandSumsAreasAndGivesLitres() {
		// The instructions dialog shows on open, and in imperial the weight unit is lbs.
		ParklandActivity a = open("Parkland Formula");
		AlertDialog instructions = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(instructions.isShowing());
		assertEquals(a.getString(R.string.inst_parkland), shadowOf(instructions).getMessage().toString());
		assertEquals("lbs", text(a, R.id.In_Units));

		// harvard_4c alone counts 9, as the drop from 27 to 18 shows, so rinDopeB counts 18. 70 lb
		// is about 31.75 kg, and 4 × 31.75 × 27 / 2 ≈ 1715 mL, shown as 1.7L in both volume
		// fields.
		click(a, R.id.rinDopeB);
		click(a, R.id.harvard_4c);
		assertEquals("27", text(a, R.id.totalValue));
		assertEquals(R.drawable.rindope_b, drawableOf((ImageView) a.findViewById(R.id.rinDopeB)));
		((EditText) a.findViewById(R.id.amountIn)).setText("70");
		assertEquals("1.7L", text(a, R.id.volumeValue));
		assertEquals("1.7L", text(a, R.id.volumeValue_2));
		((EditText) a.findViewById(R.id.amountIn)).setText(".");
		assertEquals("1.7L", text(a, R.id.volumeValue));
		click(a, R.id.harvard_4c);
		assertEquals("18", text(a, R.id.totalValue));
		assertNull(((ImageView) a.findViewById(R.id.harvard_4c)).getDrawable());

		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		// The total reads 0 after switching to page 1, so the first page's choices are not carried
		// over.
		assertEquals("0", text(a, R.id.totalValue));
		click(a, R.id.cheerio);
		click(a, R.id.nosweats);
		click(a, R.id.medicalBag);
		assertEquals("33.5", text(a, R.id.totalValue));

		metric();
		a = open("Parkland Formula");
		assertEquals("kg", text(a, R.id.In_Units));
		click(a, R.id.rinDopeB);
		click(a, R.id.harvard_4c);
		((EditText) a.findViewById(R.id.amountIn)).setText("70");
		// 4 × 70 × 27 / 2 = 3780 mL, shown as 3.8L.
		assertEquals("3.8L", text(a, R.id.volumeValue));
	}

	@Test
	public void parklandStepsTheWeightBelowThirtyKilograms() {
		metric();
		ParklandActivity a = open("Parkland Formula");
		int[] areas = {R.id.creamer_7a, R.id.creamer_7b, R.id.harvard_4a, R.id.creamer_7c, R.id.harvard_4b,
				R.id.creamer_7d, R.id.harvard_4c, R.id.creamer_7e, R.id.harvard_4d, R.id.creamer_7f,
				R.id.rinDopeB, R.id.icyHot, R.id.calcium};
		for (int id : areas) {
			click(a, id);
		}
		// The thirteen areas together make 100.
		assertEquals("100", text(a, R.id.totalValue));
		// Only from 31 kg does the expected value equal half of 4 mL × kg × %: 4 × 31 × 100 / 2 =
		// 6200 mL = 6.2L. The values at 30 kg and below follow the stepped table listed here.
		String[][] litres = {{"8", "1.6L"}, {"10", "2L"}, {"15", "2.5L"}, {"20", "3L"}, {"24", "3.2L"},
				{"30", "3.5L"}, {"31", "6.2L"}};
		for (String[] row : litres) {
			((EditText) a.findViewById(R.id.amountIn)).setText(row[0]);
			assertEquals(row[0] + " kg", row[1], text(a, R.id.volumeValue));
		}
	}

	@Test
	public void transferCriteriaPopupsComeAndGo() {
		Activity a = open("Criteria for Interhospital Transfer");
		RelativeLayout base = (RelativeLayout) a.findViewById(R.id.transfer_base);
		int[] popups = {R.drawable.tbi, R.drawable.multiple, R.drawable.shock, R.drawable.trauma_resp,
				R.drawable.spinal_cord_injury, R.drawable.amputations, R.drawable.penetration};
		// The buttons have the view ids 0 to 6. Each click must add exactly one overlay as the
		// last child, whose first child is the popup, and clicking the overlay must remove it.
		int children = base.getChildCount();
		for (int i = 0; i < 7; i++) {
			Button button = (Button) base.findViewById(i);
			button.performClick();
			assertEquals(children + 1, base.getChildCount());
			ViewGroup overlay = (ViewGroup) base.getChildAt(children);
			ImageView popup = (ImageView) overlay.getChildAt(0);
			assertEquals(popups[i], drawableOf(popup));
			// The popup sits where its button is: both read the same integers.
			RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) popup.getLayoutParams();
			RelativeLayout.LayoutParams from = (RelativeLayout.LayoutParams) button.getLayoutParams();
			assertEquals(from.leftMargin, at.leftMargin);
			assertEquals(from.topMargin, at.topMargin);
			overlay.performClick();
			assertEquals(children, base.getChildCount());
		}
	}

	@Test
	public void pediatricEquipmentShowsAndHidesDetails() {
		Activity a = open("Pediatric Equipment");
		// Tapping an item shows the panel with its detail copy, and tapping the panel hides it.
		View panel = a.findViewById(R.id.detailsPanel);
		ImageView detail = (ImageView) a.findViewById(R.id.detailedImage);
		int[] items = {R.id.topHat, R.id.forcepsView, R.id.onTapeView, R.id.stackedView, R.id.pocketFlair, R.id.pineTar};
		int[] copies = {R.drawable.top_hat_copy, R.drawable.forceps_copy, R.drawable.on_tape_copy,
				R.drawable.stacked_band_copy, R.drawable.pocket_flair_copy, R.drawable.pine_tar_copy};
		assertEquals(View.GONE, panel.getVisibility());
		for (int i = 0; i < items.length; i++) {
			click(a, items[i]);
			assertEquals(View.VISIBLE, panel.getVisibility());
			assertEquals(copies[i], drawableOf(detail));
			click(a, R.id.detailsPanel);
			assertEquals(View.GONE, panel.getVisibility());
		}
		click(a, R.id.pineTar);
		// Back with the panel open only hides it; a second back finishes the screen.
		a.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void guidesShowTheirImageZoomable() {
		String[] titles = {"Muscle Strength Grading Scale", "Nerve Myotomes Guide", "Dermatomes Guide",
				"Effects of Aging on Organ Systems", "Normal Lab Values During Pregnancy",
				"Changes in Fundal Height of Pregnancy", "Proper Immobolization of a Pregnant Woman", "Transfer Script"};
		int[] images = {R.drawable.pat, R.drawable.ear, R.drawable.pelvis, R.drawable.c_left, R.drawable.c_right,
				R.drawable.vitals, R.drawable.hxtime, R.drawable.vermins4_flowchart};
		for (int i = 0; i < titles.length; i++) {
			Activity a = open(titles[i]);
			ImageView image = (ImageView) a.findViewById(R.id.imageView);
			assertEquals(titles[i], images[i], drawableOf(image));
			// The MATRIX scale type is taken as the sign that the image can be zoomed.
			assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
		}
	}

	@Test
	public void scientificCalculatorKeysDriveThePage() throws Exception {
		Activity a = open("Scientific Calculator");
		WebView page = (WebView) a.findViewById(R.id.calcWebView);
		assertEquals("file:///android_asset/sci_calc.html", shadowOf(page).getLastLoadedUrl());
		// Robolectric only records the javascript: URLs loaded into the WebView, so the page's
		// script runs here in Rhino and each recorded call is evaluated against it.
		org.mozilla.javascript.Context js = org.mozilla.javascript.Context.enter();
		try {
			Scriptable script = js.initStandardObjects();
			js.evaluateReader(script, new InputStreamReader(a.getAssets().open("sci_calc.js"), "UTF-8"),
					"sci_calc.js", 1, null);
			assertEquals("7", spell(a, page, js, script, "3", "+", "4", "="));
			// 14 rather than 20, so multiplication binds before addition.
			assertEquals("14", spell(a, page, js, script, "2", "+", "3", "\u00d7", "4", "="));
			// In degree mode, sin 30 = 0.5.
			assertEquals("0.5", spell(a, page, js, script, "3", "0", "sin", "="));
			// C clears the earlier entry, and the second point is ignored, giving 2.5.
			assertEquals("2.5", spell(a, page, js, script, "C", "2", ".", "5", ".", "="));

			// DEG switches the page to radians and the key to RAD, and back.
			ImageView toggle = (ImageView) a.findViewById(R.id.f_DEG);
			toggle.performClick();
			assertEquals("javascript:receiveInput('DEG','DEG','mode')", shadowOf(page).getLastLoadedUrl());
			// The mode call is run in the script too, so it computes in radians: sin(30 rad) ≈
			// -0.988031624093.
			js.evaluateString(script, shadowOf(page).getLastLoadedUrl().substring("javascript:".length()), "DEG", 1, null);
			assertEquals(R.drawable.rad, drawableOf(toggle));
			assertEquals("-0.988031624093", spell(a, page, js, script, "3", "0", "sin", "="));
			toggle.performClick();
			assertEquals(R.drawable.deg, drawableOf(toggle));

			// A calculator left in radians opens again in degrees, and its key then turns to RAD.
			toggle.performClick();
			toggle = (ImageView) open("Scientific Calculator").findViewById(R.id.f_DEG);
			toggle.performClick();
			assertEquals(R.drawable.rad, drawableOf(toggle));
		} finally {
			// exit pairs with enter in finally, so the thread's Rhino context is released even
			// when an assertion fails.
			org.mozilla.javascript.Context.exit();
		}
	}

	/** Taps the keys and runs each call they send in the page's script; the last call's answer. */
	private static String spell(Activity a, WebView page, org.mozilla.javascript.Context js, Scriptable script,
			String... keys) {
		// Each key's call is evaluated right after its click, because the WebView keeps only the
		// last loaded URL.
		Object answer = null;
		for (String key : keys) {
			calcKey(a, key).performClick();
			answer = js.evaluateString(script, shadowOf(page).getLastLoadedUrl().substring("javascript:".length()),
					key, 1, null);
		}
		return org.mozilla.javascript.Context.toString(answer);
	}

	private static View calcKey(Activity a, String label) {
		ArrayList<View> labels = new ArrayList<View>();
		// findViewsWithText matches case-insensitive substrings, so the exact-text check below
		// keeps "sin" from matching a longer label. A key is a group whose first child is the
		// CalcButton and which also holds the label.
		a.getWindow().getDecorView().findViewsWithText(labels, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : labels) {
			ViewGroup key = (ViewGroup) view.getParent();
			if (key.getChildAt(0) instanceof CalcButton && ((TextView) view).getText().toString().equals(label)) {
				return key.getChildAt(0);
			}
		}
		throw new AssertionError(label);
	}
}
