/*
 * Robolectric tests that build content activities from intents carrying title, name, chapter and
 * icon extras, then inspect the views they lay out and the activities they start. The helpers at
 * the top build the intent, run an activity through its lifecycle and read text out of child
 * views. Each test then checks one area: chapter summary, checklist, survey, algorithm diagrams,
 * the header's related-items popup, MenuPopDown's loading of related items, and the checklist XML
 * parser. State is shared through default shared preferences and the static
 * MenuPopDown.relevantItems, and one test sets the static paid flag of
 * PlatformBillerImplementation, resetting it in a finally block.
 */
package com.echo.myatls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.echo.myatls.algorithms.Ch101AlgView;
import com.echo.myatls.algorithms.Ch102AlgView;
import com.echo.myatls.algorithms.Ch1AlgView;
import com.echo.myatls.algorithms.Ch2AlgView;
import com.echo.myatls.algorithms.Ch5AlgView;
import com.echo.myatls.algorithms.Ch61AlgView;
import com.echo.myatls.algorithms.Ch62AlgView;
import com.echo.myatls.algorithms.Ch63AlgView;
import com.echo.myatls.billing.PlatformBillerImplementation;
import com.echo.myatls.checklists.CheckListParser;
import com.echo.myatls.checklists.Item;
import com.echo.myatls.tabs.ResourcesFragment;
import com.echo.myatls.videos.VideoHolder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/**
	 * Puts the same title under both "title" and "name", so an activity finds it whichever of the
	 * two keys it reads; chapter and icon go in as ints.
	 */
	private static Intent extras(Class<?> activity, String title, int chapter, int icon) {
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("title", title)
				.putExtra("name", title).putExtra("chapter", chapter).putExtra("icon", icon);
	}

	/**
	 * setup() runs create, start, post-create, resume and visible in order, so views exist and
	 * listeners are attached before get() hands back the activity.
	 */
	private static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/**
	 * Casts to TextView, so a view of another type under that id throws ClassCastException, and a
	 * missing id throws NullPointerException.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Casts the index-th child of the group with that id to ViewGroup; getChildAt gives null for
	 * an index out of range.
	 */
	private static ViewGroup child(Activity a, int id, int index) {
		return (ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(index);
	}

	@Test
	public void chapterSummaryShowsNumberedPointsUnderTheChapterHeader() {
		ChapterSummary activity = start(ChapterSummary.class,
				extras(ChapterSummary.class, "Chapter 4 Summary", 4, R.drawable.box_summarysheet));
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.content_container);
		// Chapter 4 is expected to give three numbered rows; the third row's index reads "3", so
		// numbering starts at one, and its text is the string c4_summary_3.
		assertEquals(3, container.getChildCount());
		assertEquals("3", text(container.getChildAt(2), R.id.list_index));
		assertEquals(activity.getString(R.string.c4_summary_3), text(container.getChildAt(2), R.id.list_text));
		View header = activity.findViewById(R.id.header_view);
		assertEquals("Chapter 4", text(header, R.id.header_chapter));
		assertEquals("Chapter 4 Summary", text(header, R.id.header_title));
		// Opening the summary stores its chapter under menu_relevants_chapter, the key that
		// loadRelevantItems reads in a later test.
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(activity).getInt("menu_relevants_chapter", 0));
		// Summaries hide the related-items button, while the Field Triage algorithm in a later
		// test shows it.
		assertEquals(View.GONE, header.findViewById(R.id.header_relevants_button).getVisibility());
	}

	@Test
	public void checklistSectionsToggleTheirLinesAndArrow() {
		CheckListActivity activity = start(CheckListActivity.class,
				extras(CheckListActivity.class, "Initial Assessment Checklist", 1, R.drawable.box_checklistsheet));
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.content_container);
		// The chapter 1 checklist has five sections; they are found by title, not index, so the
		// test holds whatever their order.
		assertEquals(5, container.getChildCount());
		View primary = null;
		View triage = null;
		for (int i = 0; i < container.getChildCount(); i++) {
			String name = text(container.getChildAt(i), R.id.cb_title);
			if (name.equals("Primary survey"))
				primary = container.getChildAt(i);
			if (name.equals("Triage"))
				triage = container.getChildAt(i);
		}
		// Triage's arrow is INVISIBLE, so it keeps its space in the row, while Primary survey's
		// arrow is VISIBLE.
		assertEquals(View.INVISIBLE, triage.findViewById(R.id.right_arrow).getVisibility());
		ViewGroup body = (ViewGroup) primary.findViewById(R.id.cb_section_body);
		ImageView arrow = (ImageView) primary.findViewById(R.id.right_arrow);
		assertEquals(View.VISIBLE, arrow.getVisibility());
		assertEquals(5, body.getChildCount());
		assertEquals("-Breathing and ventilation", ((TextView) body.getChildAt(1)).getText().toString());
		// The body starts GONE; each click on the section row flips it and swaps the arrow
		// drawable, and assertNotSame compares identity, not content.
		assertEquals(View.GONE, body.getVisibility());
		Drawable closed = arrow.getDrawable();
		primary.performClick();
		assertEquals(View.VISIBLE, body.getVisibility());
		Drawable open = arrow.getDrawable();
		assertNotSame(closed, open);
		primary.performClick();
		assertEquals(View.GONE, body.getVisibility());
		assertNotSame(open, arrow.getDrawable());
	}

	@Test
	public void surveyHeadersAddItemsThenToggleAndLemonOpensItsPage() {
		// deets is a list of single-key maps from section name to item names, passed as one
		// Serializable extra, since ArrayList and HashMap are both Serializable.
		ArrayList<HashMap<String, ArrayList<String>>> deets = new ArrayList<HashMap<String, ArrayList<String>>>();
		HashMap<String, ArrayList<String>> primary = new HashMap<String, ArrayList<String>>();
		primary.put("Primary Survey", new ArrayList<String>(Arrays.asList("Airway", "Breathing")));
		deets.add(primary);
		HashMap<String, ArrayList<String>> secondary = new HashMap<String, ArrayList<String>>();
		secondary.put("Secondary Survey", new ArrayList<String>(Arrays.asList("AMPLE history")));
		deets.add(secondary);
		SurveyActivity survey = start(SurveyActivity.class, extras(SurveyActivity.class,
				"Primary and Secondary Survey", 1, R.drawable.box_survey).putExtra("deets", deets));
		assertEquals("Chapter 1", text(survey.findViewById(R.id.header_view), R.id.header_chapter));
		ViewGroup section = child(survey, R.id.contentLayout, 0);
		assertEquals("Primary Survey", text(section, R.id.sectionNameText));
		ViewGroup hidden = (ViewGroup) section.findViewById(R.id.hiddenLayout);
		// Items are not added until the first click: zero children before it, two after.
		assertEquals(0, hidden.getChildCount());
		section.performClick();
		assertEquals(2, hidden.getChildCount());
		assertEquals("Breathing", text(hidden.getChildAt(1), R.id.itemName));
		section.performClick();
		assertEquals(View.GONE, hidden.getVisibility());
		section.performClick();
		assertEquals(View.VISIBLE, hidden.getVisibility());
		// The third click shows the body again without adding the two items a second time.
		assertEquals(2, hidden.getChildCount());

		// With the title LEMON Assessment the same SurveyActivity starts SkillsActivity and
		// finishes itself, so its own layout is never checked.
		SurveyActivity lemon = start(SurveyActivity.class, extras(SurveyActivity.class,
				"LEMON Assessment", 1, R.drawable.box_survey).putExtra("deets", deets));
		Intent page = shadowOf(lemon).getNextStartedActivity();
		assertEquals(SkillsActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(lemon.isFinishing());
		// The forwarded intent is fed back in to check that SkillsActivity loads lemon.html from
		// the assets and keeps the title in its header.
		SkillsActivity skills = start(SkillsActivity.class, page);
		assertEquals("file:///android_asset/skills/lemon.html",
				shadowOf((WebView) skills.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("LEMON Assessment", text(skills.findViewById(R.id.header_view), R.id.header_title));
	}

	@Test
	public void algorithmShowsTheDiagramForItsTitleAndAnswersRevealTiers() {
		// Each row is chapter, title and the expected diagram class; chapter 6 has three titles,
		// so the title picks the diagram, and the first child of content_container must be exactly
		// that class.
		Object[][] diagrams = { { 2, "Airway Decision Scheme", Ch2AlgView.class },
				{ 5, "Mgmt of Pelvic Fractures", Ch5AlgView.class },
				{ 6, "Mgmt of Minor Brain Injury", Ch61AlgView.class },
				{ 6, "Mgmt of Moderate Brain Injury", Ch62AlgView.class },
				{ 6, "Initial Mgmt of Severe Brain Injury", Ch63AlgView.class },
				{ 10, "Drug Assisted Intubation in Children", Ch101AlgView.class },
				{ 10, "Resuscitation Flow Diagram for Children", Ch102AlgView.class } };
		for (Object[] d : diagrams) {
			AlgorithmActivity a = start(AlgorithmActivity.class,
					extras(AlgorithmActivity.class, (String) d[1], (Integer) d[0], R.drawable.box_activitysheet));
			assertEquals(d[2], child(a, R.id.content_container, 0).getClass());
		}

		AlgorithmActivity activity = start(AlgorithmActivity.class, extras(AlgorithmActivity.class,
				"Field Triage Decision Scheme", 1, R.drawable.box_activitysheet));
		ViewGroup diagram = child(activity, R.id.content_container, 0);
		assertTrue(diagram instanceof Ch1AlgView);
		// Row 666 exists at once, but 1000 appears only after child 1 of 666 is clicked.
		assertNull(diagram.findViewById(1000));
		((ViewGroup) diagram.findViewById(666)).getChildAt(1).performClick();
		assertTrue(childText(diagram.findViewById(1000), 0).startsWith("Assess anatomy"));
		((ViewGroup) diagram.findViewById(667)).getChildAt(1).performClick();
		assertTrue(diagram.findViewById(1001) != null);
		// YES on the mechanism step leads to the closest centre, YES on anatomy to the trauma centre.
		((ViewGroup) diagram.findViewById(668)).getChildAt(0).performClick();
		assertTrue(childText(diagram.findViewById(1002), 0).startsWith("Transport to closest"));
		((ViewGroup) diagram.findViewById(667)).getChildAt(0).performClick();
		// Answering child 0 of 667 after 668 had been shown rebuilds the lower tiers: 1001 now
		// reads "Take to trauma center" and 668 is removed, so changing an answer drops the branch
		// below it.
		assertTrue(childText(diagram.findViewById(1001), 0).startsWith("Take to trauma center"));
		assertNull(diagram.findViewById(668));

		// Severe brain injury: the one visible NEXT leads on to the improve or deteriorate choice.
		diagram = child(start(AlgorithmActivity.class, extras(AlgorithmActivity.class,
				"Initial Mgmt of Severe Brain Injury", 6, R.drawable.box_activitysheet)), R.id.content_container, 0);
		((ViewGroup) diagram.findViewById(666)).getChildAt(1).performClick();
		assertEquals("IF PATIENT DETERIORATES (10%)", childText(diagram.findViewById(667), 1));
	}

	/**
	 * Reads the index-th child of a row as a TextView; used for diagram rows found by numeric id.
	 */
	private static String childText(View row, int index) {
		return ((TextView) ((ViewGroup) row).getChildAt(index)).getText().toString();
	}

	@Test
	public void headerControlShowsRelatedItemsThatOpenTheirScreens() {
		AlgorithmActivity activity = start(AlgorithmActivity.class, extras(AlgorithmActivity.class,
				"Field Triage Decision Scheme", 1, R.drawable.box_activitysheet));
		View button = activity.findViewById(R.id.header_relevants_button);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup rows = (ViewGroup) popup.getContentView().findViewById(R.id.justInTimeLinearLayout);
		// Field Triage Decision Scheme in chapter 1 lists three related items: row 0 is Parkland
		// Formula, row 2 a skill page and row 1 locked video content.
		assertEquals(3, rows.getChildCount());
		assertEquals("Parkland Formula", text(rows.getChildAt(0), R.id.justInTimeTextView));

		rows.getChildAt(0).performClick();
		// Only the components are compared, with createIntentForTitle building the intent this row
		// is expected to fire.
		assertEquals(ResourcesFragment.createIntentForTitle("Parkland Formula", activity).getComponent(),
				shadowOf(activity).getNextStartedActivity().getComponent());
		rows.getChildAt(2).performClick();
		Intent skill = shadowOf(activity).getNextStartedActivity();
		assertEquals(SkillsActivity.class.getName(), skill.getComponent().getClassName());
		assertEquals("airway_c.html", skill.getStringExtra("url"));

		// While unpaid, the video row shows the Sneak Peek prompt and starts nothing.
		rows.getChildAt(1).performClick();
		assertEquals("Sneak Peek", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// With the store answering paid, beginPurchase records the purchase; the flag is reset in
		// finally so later tests see an unpaid store even if this step throws.
		PlatformBillerImplementation.setStoreAnswersPaid(true);
		try {
			InformationActivity buyer = Robolectric.buildActivity(InformationActivity.class).setup().get();
			buyer.beginPurchase(buyer);
		} finally {
			PlatformBillerImplementation.setStoreAnswersPaid(false);
		}
		// The unlock outlasts the flag: after the reset the same row starts VideoPlayerActivity.
		rows.getChildAt(1).performClick();
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
		// The video is identified by the wistiaId of the VideoHolder passed under the VIDEO_EXTRA
		// key.
		assertEquals("k7p2qd0x1a", ((VideoHolder) video.getSerializableExtra(
				"com.echo.myatls.VideoPlayerActivity.VIDEO_EXTRA")).wistiaId);
	}

	@Test
	public void loadRelevantItemsCopiesHidesOrLeavesTheAnchor() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = new View(activity);
		MenuPopDown popDown = new MenuPopDown(anchor);
		String[] titles = { "Field Triage Decision Scheme", "Chapter 1 Summary", "No such item" };
		boolean[] loaded = { true, false, false };
		int[] counts = { 3, 0, 0 };
		int[] visibility = { View.VISIBLE, View.GONE, View.VISIBLE };
		for (int i = 0; i < titles.length; i++) {
			// The anchor is set VISIBLE before each case so that a GONE left by the previous case
			// cannot pass for this one's result.
			anchor.setVisibility(View.VISIBLE);
			// commit() writes synchronously, so loadRelevantItems reads the new title straight
			// away.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("menu_relevants_chapter", 1)
					.putString("menu_relevants_title", titles[i]).commit();
			// The title is the assertion message, naming the case that failed.
			assertEquals(titles[i], loaded[i], popDown.loadRelevantItems(activity));
			assertEquals(titles[i], counts[i], MenuPopDown.relevantItems.size());
			assertEquals(titles[i], visibility[i], anchor.getVisibility());
			if (counts[i] > 0)
				assertEquals("airway_c.html", MenuPopDown.relevantItems.get(2).data[0]);
		}
	}

	@Test
	public void checkListParserReadsChaptersSectionsAndLines() throws Exception {
		String xml = "<Checklists><checklist><chapter>2</chapter>"
				+ "<section><section_name>Airway</section_name><line>Look</line><line>Listen</line></section>"
				+ "<section><section_name>Oxygen</section_name></section></checklist>"
				+ "<checklist><chapter>3</chapter><section><section_name>Shock</section_name><line>Pulse</line></section>"
				+ "</checklist></Checklists>";
		ArrayList<Item> items = new CheckListParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals(2, items.size());
		// Each checklist becomes one Item with its chapter number and a list of single-key maps
		// from section name to lines.
		assertEquals(2, items.get(0).chapter);
		assertEquals(Arrays.asList("Look", "Listen"), items.get(0).sections.get(0).get("Airway"));
		// A section with no line elements maps to an empty list, not a missing key.
		assertTrue(items.get(0).sections.get(1).get("Oxygen").isEmpty());
		assertEquals(3, items.get(1).chapter);
		assertEquals(Arrays.asList("Pulse"), items.get(1).sections.get(0).get("Shock"));
		// XML cut off mid-document makes parse return null instead of throwing.
		assertNull(new CheckListParser().parse(new ByteArrayInputStream("<Checklists><checklist>".getBytes("UTF-8"))));

		items = new CheckListParser().parse(RuntimeEnvironment.getApplication().getAssets().open("checklists.xml"));
		// The bundled checklists.xml holds thirteen checklists in chapter order 1 to 13, each with
		// at least one section.
		assertEquals(13, items.size());
		for (int i = 0; i < 13; i++) {
			assertEquals(i + 1, items.get(i).chapter);
			assertFalse(items.get(i).sections.isEmpty());
		}
	}
}
