package com.echo.myatls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.echo.myatls.tabs.SearchActivity;
import com.echo.myatls.tabs.SwipeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static Intent next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstStartGoesThroughTheDisclaimerThenHome() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent intent = null;
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(100);
			intent = next(splash);
		}
		assertEquals(LockedMainActivity.class.getName(), intent.getComponent().getClassName());

		LockedMainActivity home = Robolectric.buildActivity(LockedMainActivity.class, intent).setup().get();
		Intent disclaimer = next(home);
		assertEquals(DisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());
		assertTrue(home.isFinishing());

		DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class, disclaimer).setup().get();
		activity.findViewById(R.id.acceptButton).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("com.echo.myatls.DisclaimerActivity.DISCLAIMER_PREFERENCE", false));
		assertEquals(LockedMainActivity.class.getName(), next(activity).getComponent().getClassName());

		LockedMainActivity again = Robolectric.buildActivity(LockedMainActivity.class).setup().get();
		assertEquals(null, next(again));
		assertTrue(!again.isFinishing());
	}
}
