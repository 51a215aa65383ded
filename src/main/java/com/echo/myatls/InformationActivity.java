/*
 * Shows the app's information screen, whose button restores an earlier purchase through the
 * restorePurchases method inherited from PurchaseActivity, and whose up arrow closes the screen.
 */
package com.echo.myatls;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

/**
 * Information screen: a short text about the app and the place to restore an earlier purchase.
 */
public class InformationActivity extends PurchaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);

		getSupportActionBar().setTitle("Information");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		findViewById(R.id.restorePurchasesButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				restorePurchases();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate arrives as android.R.id.home; finish returns to the
		// previous screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
