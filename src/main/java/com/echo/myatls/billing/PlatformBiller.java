package com.echo.myatls.billing;

/**
 * The app store's billing, as PurchaseActivity drives it. Answers come back through the listener.
 */
public interface PlatformBiller {

	void purchase();

	void restore();

	void dispose();

	interface PlatformBillerListener {

		void onPurchaseCompleted(boolean isPurchased, boolean newPurchase);

		void purchaseFailed(String gripe);
	}
}
