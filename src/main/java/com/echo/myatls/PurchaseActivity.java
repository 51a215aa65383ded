/*
 * Base activity that drives in-app purchase through a PlatformBiller and receives its results as
 * the listener. onCreate creates the biller, and beginPurchase or restorePurchases set a flag and
 * start the request. onPurchaseCompleted or purchaseFailed report back, store the isPurchased
 * preference or show an alert, and clear both flags; onDestroy disposes the biller.
 */
package com.echo.myatls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;

import com.echo.myatls.billing.PlatformBiller;
import com.echo.myatls.billing.PlatformBillerImplementation;
import com.echo.myatls.util.AlertUtil;
import com.echo.myatls.util.MixPanelUtil;

import timber.log.Timber;

public class PurchaseActivity extends ActionBarActivity implements
		PlatformBiller.PlatformBillerListener {

	/**
	 * Activity used for alerts and for the preferences write; beginPurchase replaces it with the
	 * caller.
	 */
	Activity activity = this;

	public final void beginPurchase(Activity c) {

		// Creates a biller only when none exists, so an instance whose onCreate never ran can
		// still purchase.
		if (billing == null) {
			billing = new PlatformBillerImplementation(c, this);
		}

		this.activity = c;
		purchasing = true;
		billing.purchase();

	}

	private boolean purchasing;
	private boolean restoring;

	@Override
	public void onPurchaseCompleted(boolean isPurchased, boolean newPurchase) {
		Timber.d("purchaseDidComplete " + isPurchased + " " + newPurchase + " "
				+ this);
		Timber.d("when attempting Purchase: " + purchasing + " restoration: "
				+ restoring);
		// store
		PreferenceManager
				.getDefaultSharedPreferences(activity.getApplication()).edit()
				.putBoolean("isPurchased", isPurchased).commit();

		if (isPurchased) {
			if (newPurchase) {
				MixPanelUtil.trackAppBought();
			}
		} else {
			// A not-purchased result raises an alert only during a restore, for example a restore
			// on an account without the product.
			if (restoring) {
				purchaseFailed("The product was not found in your account.");
			}
		}
		purchasing = false;
		restoring = false;
	}

	@Override
	public final void purchaseFailed(String gripe) {
		AlertUtil.showAlert(gripe, activity);
		purchasing = false;
		restoring = false;
		Timber.e("purchaseFailed " + gripe);
	}

	protected PlatformBiller billing;

	public final void restorePurchases() {
		this.restoring = true;
		// Relies on billing having been created by onCreate or an earlier beginPurchase.
		this.billing.restore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Timber.d("onActivityResult");

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		billing = new PlatformBillerImplementation(this, this);
		Timber.d("onActivityCreate : " + this + " " + billing);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (billing != null)
			billing.dispose();
	}
}
