/*
 * Robolectric tests of buying and restoring the full content, against
 * PlatformBillerImplementation, whose static setStoreAnswersPaid flag decides whether the store
 * reports a paid purchase. Unset, buying shows "The app store is not reachable." and restoring
 * shows "The product was not found in your account."; set, a positive answer to the prompt unlocks
 * the app. Screens come from StartTest.home() and StartTest.next(), each step is checked through
 * the latest AlertDialog, and the @After method clears the flag so no test inherits a paid store.
 */
package com.echo.myatls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.echo.myatls.billing.PlatformBillerImplementation;
import com.echo.myatls.util.AlertUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@After
	public void storeAnswersUnpaidAgain() {
		PlatformBillerImplementation.setStoreAnswersPaid(false);
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Idles the main looper after the click so work posted by the button's listener, such as a
	 * follow-up dialog, is done before the next assertion.
	 */
	private static void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void lockedContentAsksToBuyAndTheStoreFails() {
		LockedMainActivity home = StartTest.home();
		AlertUtil.showPurchasePrompt(home);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sneak Peek", shadowOf(prompt).getTitle().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());
		// Cancel opens nothing further: the latest dialog is still the prompt.
		assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());

		AlertUtil.showPurchasePrompt(home);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The app store is not reachable.", latestMessage());
		// A failed store call leaves checkAuthentication false.
		assertFalse(LockedMainActivity.checkAuthentication(home));
	}

	@Test
	public void informationScreenRestoresNothing() {
		LockedMainActivity home = StartTest.home();
		home.findViewById(R.id.informationButton).performClick();
		Intent intent = StartTest.next(home);
		assertEquals(InformationActivity.class.getName(), intent.getComponent().getClassName());

		InformationActivity information = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
		information.findViewById(R.id.restorePurchasesButton).performClick();
		assertEquals("The product was not found in your account.", latestMessage());
		assertFalse(LockedMainActivity.checkAuthentication(information));
	}

	@Test
	public void aPaidPurchaseUnlocksTheBook() {
		PlatformBillerImplementation.setStoreAnswersPaid(true);
		LockedMainActivity home = StartTest.home();
		// Unpaid, back finishes the home screen; once paid, back moves the task to the back
		// instead, as the checks below show.
		home.onBackPressed();
		assertTrue(home.isFinishing());

		home = StartTest.home();
		AlertUtil.showPurchasePrompt(home);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(LockedMainActivity.checkAuthentication(home));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		assertTrue(shadowOf(home).isTaskMovedToBack());
	}

	@Test
	public void aPurchaserMadeWithNewStoresThroughTheCallingScreen() {
		PlatformBillerImplementation.setStoreAnswersPaid(true);
		LockedMainActivity home = StartTest.home();
		// MenuPopDown buys through a PurchaseActivity made with new, never started.
		AlertUtil.showPurchaseDialog(new PurchaseActivity(), home);
		press(DialogInterface.BUTTON_POSITIVE);
		// The purchase is seen through home, the screen passed as the second argument, even though
		// the PurchaseActivity was never started.
		assertTrue(LockedMainActivity.checkAuthentication(home));
	}
}
