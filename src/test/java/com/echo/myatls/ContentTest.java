package com.echo.myatls;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	private static Intent extras(Class<?> activity, String title, int chapter, int icon) {
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("title", title)
				.putExtra("chapter", chapter).putExtra("icon", icon);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void chapterSummaryShowsNumberedPointsUnderTheChapterHeader() {
		ChapterSummary activity = Robolectric.buildActivity(ChapterSummary.class,
				extras(ChapterSummary.class, "Summary", 4, R.drawable.box_summarysheet)).setup().get();
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.content_container);
		assertEquals(3, container.getChildCount());
		ViewGroup last = (ViewGroup) container.getChildAt(2);
		assertEquals("3", ((TextView) last.findViewById(R.id.list_index)).getText().toString());
		assertEquals(activity.getString(R.string.c4_summary_3),
				((TextView) last.findViewById(R.id.list_text)).getText().toString());
		assertEquals("Chapter 4", text(activity, R.id.header_chapter));
		assertEquals("Summary", text(activity, R.id.header_title));
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(activity).getInt("menu_relevants_chapter", 0));
		assertEquals("Summary", PreferenceManager.getDefaultSharedPreferences(activity).getString("menu_relevants_title", ""));
	}
}
