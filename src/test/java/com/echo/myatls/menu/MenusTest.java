package com.echo.myatls.menu;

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
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.echo.myatls.FavoritesActivity;
import com.echo.myatls.R;
import com.echo.myatls.tabs.SearchActivity;
import com.echo.myatls.tabs.SearchFragment;
import com.echo.myatls.tabs.SwipeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	private static SwipeTabActivity tabs(int tab) {
		Intent intent = new Intent().putExtra("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", tab);
		return Robolectric.buildActivity(SwipeTabActivity.class, intent).setup().get();
	}

	private static RibbonMenuView menu(Activity activity) {
		return (RibbonMenuView) activity.findViewById(R.id.ribbon_menu_list).getParent();
	}

	/** The real row the menu's adapter builds for the item with this title. */
	private static View row(RibbonMenuView menu, String title) {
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
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getShortClassName();
	}

	@Test
	public void searchFiltersChaptersAndSkillsIgnoringCase() {
		Intent intent = new Intent().putExtra("com.echo.myatls.SearchActivity.SEARCH_EXTRA", "BRAIN");
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		RibbonMenuView menu = menu(activity);
		assertEquals(3, menu.filteredItems.size());
		assertEquals(View.VISIBLE, menu.resultsList.getVisibility());
		assertEquals(3, menu.resultsList.getAdapter().getCount());

		SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
		fragment.setQuery("airway");
		assertEquals("Airway Decision Scheme", menu.filteredItems.get(0).title);
		assertEquals(5, menu.filteredItems.size());
		Intent skill = open(activity, menu, "Oropharyngeal Airway Insertion");
		assertEquals("airway_a.html", skill.getStringExtra("url"));
		assertTrue(skill.getIntExtra("parent", 0) != 0);

		fragment.setQuery("zzz");
		assertEquals(View.GONE, menu.resultsList.getVisibility());
		fragment.setQuery("");
		assertEquals(0, menu.filteredItems.size());
		assertEquals(View.GONE, menu.resultsList.getVisibility());
	}

	@Test
	public void romanNumerals() {
		assertEquals("I", RomanNumerals.toRoman(1));
		assertEquals("IV", RomanNumerals.toRoman(4));
		assertEquals("IX", RomanNumerals.toRoman(9));
		assertEquals("XIV", RomanNumerals.toRoman(14));
		assertEquals("MCMXCIV", RomanNumerals.toRoman(1994));
	}
}
