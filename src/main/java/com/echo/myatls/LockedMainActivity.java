package com.echo.myatls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The home screen the app opens. Until the disclaimer has been accepted it sends the user to
 * DisclaimerActivity first.
 */
public class LockedMainActivity extends MainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"com.echo.myatls.DisclaimerActivity.DISCLAIMER_PREFERENCE", false)) {
			startActivity(new Intent(this, DisclaimerActivity.class));
			finish();
		}
	}

	/**
	 * True once the full book is bought, as PurchaseActivity.onPurchaseCompleted stores it.
	 */
	public static boolean checkAuthentication(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"isPurchased", false);
	}
}
