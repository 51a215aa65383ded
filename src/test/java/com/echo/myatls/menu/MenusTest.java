/*
 * Robolectric tests for the ribbon menu lists shown by the tab, search and favorites screens, and
 * for the chapter and skills XML parsers. The helpers chain together: tabs builds SwipeTabActivity
 * on a chosen tab, menu climbs from the list view to its RibbonMenuView, row asks the list's
 * adapter for the real row of a title, and open clicks that row, drains the main looper and
 * returns the started intent. Locked or missing entries start nothing, so open returns null and
 * the test reads the latest alert dialog instead. The expected titles, screens and counts come
 * from the app's bundled data.
 */
package com.echo.myatls.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.echo.myatls.FavoritesActivity;
import com.echo.myatls.R;
import com.echo.myatls.SkillsActivity;
import com.echo.myatls.tabs.SearchActivity;
import com.echo.myatls.tabs.SearchFragment;
import com.echo.myatls.tabs.SwipeTabActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	private static SwipeTabActivity tabs(int tab) {
		// The same extra key that StartTest reads back from the home tiles.
		Intent intent = new Intent().putExtra("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", tab);
		return Robolectric.buildActivity(SwipeTabActivity.class, intent).setup().get();
	}

	private static RibbonMenuView menu(Activity activity) {
		// The menu is reached as the list's parent, so the list must stay a direct child of
		// RibbonMenuView in the layout.
		return (RibbonMenuView) activity.findViewById(R.id.ribbon_menu_list).getParent();
	}

	/** The real row the menu's adapter builds for the item with this title. */
	private static View row(RibbonMenuView menu, String title) {
		// Matches titles exactly and case-sensitively and takes the first hit; a missing title
		// fails with the title as the message. Each call builds a fresh row with no convert view,
		// so a row taken before a state change does not show that change.
		for (int i = 0; i < menu.filteredItems.size(); i++) {
			if (menu.filteredItems.get(i).title.equals(title)) {
				return menu.resultsList.getAdapter().getView(i, null, menu.resultsList);
			}
		}
		throw new AssertionError(title);
	}

	/** Clicks a row and returns the screen it started, or null. */
	private static Intent open(Activity activity, RibbonMenuView menu, String title) {
		row(menu, title).findViewById(R.id.ribbon_row).performClick();
		// Any work the click posts runs here, before the started intent is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		// The name is relative to the app package, for example ".SurveyActivity", or
		// ".resources.ParklandActivity" for a subpackage.
		return intent.getComponent().getShortClassName();
	}

	@Test
	public void tabStripNamesPagingMetricItemAndMenuItems() {
		SwipeTabActivity activity = tabs(0);
		// The strip's first child holds one TextView per tab. Each name is joined with a trailing
		// bar, so four tabs end in "Skills|".
		ViewGroup strip = (ViewGroup) ((PagerSlidingTabStrip) activity.findViewById(R.id.tabs)).getChildAt(0);
		String names = "";
		for (int i = 0; i < strip.getChildCount(); i++) {
			names += ((TextView) strip.getChildAt(i)).getText() + "|";
		}
		assertEquals("Chapters|Just in Time|Resources|Skills|", names);

		// The activity fills this menu itself, and the test keeps it, so later page changes show
		// up on the same item objects.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// The unit-system item is off on tab 0, on for the Resources tab (2) and off again on tab
		// 3.
		assertFalse(menu.findItem(R.id.change_system_menu_item).isEnabled());
		strip.getChildAt(2).performClick();
		// The smooth scroll advances on draw passes, which Robolectric does not run by itself.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		// Each computeScroll moves the pager's scroller one step; two steps settle it on page 2.
		pager.computeScroll();
		pager.computeScroll();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(menu.findItem(R.id.change_system_menu_item).isEnabled());
		// Without smoothing the page changes at once, so no scroll steps are needed.
		pager.setCurrentItem(3, false);
		assertFalse(menu.findItem(R.id.change_system_menu_item).isEnabled());

		activity.onOptionsItemSelected(menu.findItem(R.id.favorites_item));
		assertEquals(FavoritesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.findItem(R.id.search_menu_item));
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chapterRowsOpenTheirScreensAndLockedChaptersPrompt() throws Exception {
		SwipeTabActivity activity = tabs(0);
		RibbonMenuView menu = menu(activity);
		// The row at position 0 shows its chapter header, and a later row of the same chapter
		// hides it, so a header appears only on a group's first row.
		assertEquals("Chapter 1: Initial Assessment and Management",
				((TextView) menu.resultsList.getAdapter().getView(0, null, menu.resultsList).findViewById(R.id.ribbon_header)).getText());
		assertEquals(View.GONE, row(menu, "LEMON Assessment").findViewById(R.id.ribbon_header).getVisibility());

		// Each title is paired with the short class name its row must start. The loop also checks
		// that the intent carries chapter 1 and the title as "name", then builds the screen from
		// it and requires it not to finish, which shows the extras are enough.
		String[][] rows = {
				{"Chapter 1 Summary", ".ChapterSummary"},
				{"Field Triage Decision Scheme", ".AlgorithmActivity"},
				{"Initial Assessment Checklist", ".CheckListActivity"},
				{"Parkland Formula", ".resources.ParklandActivity"},
				{"Primary and Secondary Survey", ".SurveyActivity"},
				{"Primary Survey Video", ".VideosActivity"}};
		for (String[] r : rows) {
			Intent intent = open(activity, menu, r[0]);
			assertEquals(r[0], r[1], screen(intent));
			assertEquals(1, intent.getIntExtra("chapter", 0));
			assertEquals(r[0], intent.getStringExtra("name"));
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			assertFalse(r[0], Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
		}
		// For this row, "deets" holds two entries and "icon" is a drawable id.
		Intent survey = open(activity, menu, "Primary and Secondary Survey");
		assertEquals(2, ((java.util.ArrayList<?>) survey.getSerializableExtra("deets")).size());
		assertEquals(R.drawable.box_survey, survey.getIntExtra("icon", 0));
		assertEquals("https://video.example.com/primary_survey.mp4", open(activity, menu, "Primary Survey Video").getStringExtra("url"));

		// A locked chapter row starts nothing and opens the Sneak Peek prompt.
		assertNull(open(activity, menu, "Mgmt of Minor Brain Injury"));
		assertEquals("Sneak Peek", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void missingLocalVideoOffersADownloadIntoTheVideosFolder() {
		SwipeTabActivity activity = tabs(0);
		// A video row whose local file is absent starts nothing and opens a File Not Found dialog;
		// accepting it must enqueue exactly one download request.
		assertNull(open(activity, menu(activity), "Log Roll Video"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("File Not Found", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		DownloadManager.Request request = shadowOf(downloads).getRequest(0);
		assertEquals("https://video.example.com/log_roll.mp4", shadowOf(request).getUri().toString());
		// Only the path suffix is checked, because the storage root in front of it depends on the
		// environment.
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/MyATLS/videos/log_roll.mp4"));
	}

	@Test
	public void skillStationOpensItsPageWithTheSkillHeader() {
		SwipeTabActivity activity = tabs(3);
		RibbonMenuView menu = menu(activity);
		// The skill header uses a Roman numeral ("Skill I"), which is tested at the end of this
		// class.
		assertEquals("Skill I: Airway and Ventilatory Management",
				((TextView) row(menu, "Oropharyngeal Airway Insertion").findViewById(R.id.ribbon_header)).getText());

		Intent intent = open(activity, menu, "Bag-Mask Ventilation");
		assertEquals(".SkillsActivity", screen(intent));
		// The skill intent carries the page file name as "url", chapter 1 and a non-zero parent;
		// the page then loads that file from the skills asset folder.
		assertEquals("airway_c.html", intent.getStringExtra("url"));
		assertEquals(1, intent.getIntExtra("chapter", 0));
		assertTrue(intent.getIntExtra("parent", 0) != 0);
		SkillsActivity page = Robolectric.buildActivity(SkillsActivity.class, intent).setup().get();
		assertEquals("Skill I-C Bag-Mask Ventilation", ((TextView) page.findViewById(R.id.header_title)).getText().toString());
		// The label form of the header offers no related items.
		assertEquals(View.GONE, page.findViewById(R.id.header_relevants_button).getVisibility());
		assertEquals("file:///android_asset/skills/airway_c.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		assertNull(open(activity, menu, "Escharotomy Planning"));
		assertEquals("Sneak Peek", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// An unknown title yields the string "404", not null.
		assertEquals("404", RibbonMenuView.getSkillStationUrl("LEMON Assessment", activity));
	}

	@Test
	public void searchFiltersChaptersAndSkillsIgnoringCase() {
		// The search is seeded in upper case and still finds three items, so matching ignores
		// case.
		Intent intent = new Intent().putExtra("com.echo.myatls.SearchActivity.SEARCH_EXTRA", "BRAIN");
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		RibbonMenuView menu = menu(activity);
		assertEquals(3, menu.filteredItems.size());
		assertEquals(View.VISIBLE, menu.resultsList.getVisibility());
		assertEquals(3, menu.resultsList.getAdapter().getCount());

		SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
		// setQuery filters the same RibbonMenuView again in place. "airway" gives five items,
		// chapter and skill rows mixed, with "Airway Decision Scheme" first.
		fragment.setQuery("airway");
		assertEquals("Airway Decision Scheme", menu.filteredItems.get(0).title);
		assertEquals(5, menu.filteredItems.size());
		Intent skill = open(activity, menu, "Oropharyngeal Airway Insertion");
		assertEquals("airway_a.html", skill.getStringExtra("url"));
		assertTrue(skill.getIntExtra("parent", 0) != 0);

		// With no match the list is hidden. An empty query gives zero items, not all of them.
		fragment.setQuery("zzz");
		assertEquals(View.GONE, menu.resultsList.getVisibility());
		fragment.setQuery("");
		assertEquals(0, menu.filteredItems.size());
		assertEquals(View.GONE, menu.resultsList.getVisibility());
	}

	@Test
	public void favoriteIsMarkedListedOpenedAndUnmarked() {
		SwipeTabActivity tabs = tabs(0);
		// The favorite checkbox sits on the real row; after the click a new row is built to see
		// the stored state.
		CheckBox toggle = (CheckBox) row(menu(tabs), "Field Triage Decision Scheme").findViewById(R.id.ribbon_favorite);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertTrue(((CheckBox) row(menu(tabs), "Field Triage Decision Scheme").findViewById(R.id.ribbon_favorite)).isChecked());

		// A new FavoritesActivity lists the marked item, so the mark outlives the screen that set
		// it.
		FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
		RibbonMenuView menu = menu(favorites);
		assertEquals(1, menu.filteredItems.size());
		assertEquals(".AlgorithmActivity", screen(open(favorites, menu, "Field Triage Decision Scheme")));

		((CheckBox) row(menu, "Field Triage Decision Scheme").findViewById(R.id.ribbon_favorite)).performClick();
		// Unmarking in the favorites list drops the item at once, and a fresh favorites screen
		// lists none, so unmarking is stored too.
		assertEquals(0, menu.filteredItems.size());
		assertEquals(0, menu(Robolectric.buildActivity(FavoritesActivity.class).setup().get()).filteredItems.size());
	}

	@Test
	public void parsedRelatedItemsKeepTheirOwnLinksAndSkillsSerialize() throws Exception {
		// Three related items: one with both url and file, one with a file only, and one with a
		// url only.
		String xml = "<Chapters><chapter><chap_number>1</chap_number><sub_item><relative_items>"
				+ "<item><item_url>a.html</item_url><item_file>a.mp4</item_file></item>"
				+ "<item><item_file>b.mp4</item_file></item><item><item_url>c.html</item_url></item>"
				+ "</relative_items></sub_item></chapter></Chapters>";
		ArrayList<RelativeItem> related = new ChapterXMLParser().parse(
				new ByteArrayInputStream(xml.getBytes("UTF-8"))).get(0).items.get(0).relativeItems;
		// data holds url then file, with null for a missing child, so no item borrows a link from
		// the item before it.
		assertArrayEquals(new Object[] {null, "b.mp4"}, related.get(1).data);
		assertArrayEquals(new Object[] {"c.html", null}, related.get(2).data);

		// writeObject throws if anything reachable from the first parsed skill is not
		// serializable, so the whole parsed object graph is checked.
		Skills skills = new SkillsXMLParser().parseSkills(
				RuntimeEnvironment.getApplication().getAssets().open("skills.xml"));
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(skills.get(0));
	}

	@Test
	public void romanNumerals() {
		// 14 is X then IV in subtractive form; 1994 is M, CM, XC, IV.
		assertEquals("XIV", RomanNumerals.toRoman(14));
		assertEquals("MCMXCIV", RomanNumerals.toRoman(1994));
	}
}
