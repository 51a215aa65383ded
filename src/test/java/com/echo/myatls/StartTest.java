/*
 * Robolectric tests for the start path and the home screen: the splash hand-off, the one-time
 * disclaimer gate, analytics setup and flushing, the home tiles that open tab screens, and the
 * metric toggle. Two helpers are shared by the tests. next reads the intent an activity last
 * started through its shadow. home stores the disclaimer-accepted flag before building the home
 * screen, so that screen stays open instead of redirecting. The first test relies on that flag
 * being absent, as it is in the fresh preference store each Robolectric test gets.
 */
package com.echo.myatls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.echo.myatls.tabs.SwipeTabActivity;
import com.echo.myatls.util.MixPanelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Returns null when nothing was started, and each call consumes the intent it returns, so a
	 * second call sees the next one or null.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static LockedMainActivity home() {
		// Uses the key the first test checks after the accept button; without it home starts the
		// disclaimer and finishes itself. commit writes synchronously, so the activity built next
		// reads the value.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("com.echo.myatls.DisclaimerActivity.DISCLAIMER_PREFERENCE", true).commit();
		return Robolectric.buildActivity(LockedMainActivity.class).setup().get();
	}

	@Test
	public void firstStartGoesThroughTheDisclaimerThenHome() throws Exception {
		// The application has set analytics up and stored the generated user id.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("com.echo.myatls.util.MixPanelUtil.USER_ID_PREFERENCE", "").length() > 0);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent intent = null;
		// The hand-off is not finished by setup alone, so this polls up to 100 times at 100 ms,
		// about ten seconds, and stops at the first intent; if none arrives, intent stays null and
		// the next assertion fails.
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(100);
			intent = next(splash);
		}
		assertEquals(LockedMainActivity.class.getName(), intent.getComponent().getClassName());

		// With no disclaimer flag stored, home starts the disclaimer and finishes.
		LockedMainActivity home = Robolectric.buildActivity(LockedMainActivity.class, intent).setup().get();
		Intent disclaimer = next(home);
		assertEquals(DisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());
		assertTrue(home.isFinishing());

		DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer).setup().get();
		// Accepting must both store the flag and go back to home.
		activity.findViewById(R.id.acceptButton).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("com.echo.myatls.DisclaimerActivity.DISCLAIMER_PREFERENCE", false));
		assertEquals(LockedMainActivity.class.getName(), next(activity).getComponent().getClassName());

		// A fresh home after acceptance starts nothing and stays open, so the stored flag now lets
		// it through.
		LockedMainActivity again = Robolectric.buildActivity(LockedMainActivity.class).setup().get();
		assertNull(next(again));
		assertFalse(again.isFinishing());
	}

	@Test
	public void closingHomeSendsTheAnalyticsQueueAndTheAppTracksOn() {
		// Called only to store the disclaimer flag; the returned activity is dropped and a second
		// home is built to be closed.
		home();
		ActivityController<LockedMainActivity> closed = Robolectric.buildActivity(LockedMainActivity.class).setup();
		closed.get().findViewById(R.id.informationButton).performClick();
		// MainActivity.onDestroy flushes the tracked event; the analytics worker sends it on its own
		// thread, which must live on to take the next event.
		closed.pause().stop().destroy();
		// Idling every looper, not only the main one, lets a looper-backed worker take the flushed
		// event; the later click then checks that tracking still works after the first home is
		// gone.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		home().findViewById(R.id.informationButton).performClick();
	}

	@Test
	public void startSetsAnalyticsUpWhenThePhoneWithholdsItsIds() {
		Application app = RuntimeEnvironment.getApplication();
		// Clearing removes the user id stored at start, so setup must make a new one.
		PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
		// Android 10 and later refuse the device id and SIM serial to an app like this one.
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		// Passes only if setup stores a non-empty id without throwing while the phone ids are
		// withheld.
		MixPanelUtil.setup(app);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
				.getString("com.echo.myatls.util.MixPanelUtil.USER_ID_PREFERENCE", "").length() > 0);
	}

	@Test
	public void homeTilesOpenTheirTabs() {
		LockedMainActivity home = home();
		// The tiles are listed in tab order, so the loop index is the extra each click must carry,
		// from 0 to 3; the default -1 marks a missing extra.
		int[] tiles = {R.id.firstTabLayout, R.id.secondTabLayout, R.id.thirdTabLayout, R.id.fourthTabLayout};
		for (int tab = 0; tab < tiles.length; tab++) {
			home.findViewById(tiles[tab]).performClick();
			Intent intent = next(home);
			assertEquals(SwipeTabActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(tab, intent.getIntExtra("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", -1));
		}
	}

	@Test
	public void metricToggleFlipsTheSystem() {
		// isMetric starts unset; the two getBoolean calls use opposite defaults, so each assertion
		// fails if the click did not write the key.
		LockedMainActivity home = home();
		home.findViewById(R.id.metricToggleImageView).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isMetric", false));
		assertEquals("System of Measurement: Now using Metric System", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.metricToggleImageView).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isMetric", true));
		assertEquals("System of Measurement: Now using Imperial System", ShadowToast.getTextOfLatestToast());
	}
}
