/*
 * Stand-in for the binding to the app store's billing service, which is not rebuilt here. It
 * answers unpaid: a purchase fails because the store is not reachable, and a restore finds
 * nothing. Only a test's own call to setStoreAnswersPaid makes it answer paid.
 */
package com.echo.myatls.billing;

import android.app.Activity;

public class PlatformBillerImplementation implements PlatformBiller {

	private static boolean storeAnswersPaid;

	private PlatformBillerListener listener;

	public PlatformBillerImplementation(Activity activity, PlatformBillerListener listener) {
		this.listener = listener;
	}

	/** For tests only: the app never calls it. */
	public static void setStoreAnswersPaid(boolean paid) {
		storeAnswersPaid = paid;
	}

	@Override
	public void purchase() {
		if (storeAnswersPaid) {
			listener.onPurchaseCompleted(true, true);
		} else {
			listener.purchaseFailed("The app store is not reachable.");
		}
	}

	@Override
	public void restore() {
		listener.onPurchaseCompleted(storeAnswersPaid, false);
	}

	@Override
	public void dispose() {
		listener = null;
	}
}
