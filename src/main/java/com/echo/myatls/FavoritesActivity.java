/*
 * Favorites screen built on PurchaseActivity: it sets the favorites layout, turns on up navigation
 * and finishes when the home button is pressed.
 */
package com.echo.myatls;

import android.os.Bundle;
import android.view.MenuItem;

public class FavoritesActivity extends PurchaseActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_favorites_layout);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean retValue = false;
		
		// The home item closes this screen; any other item goes to PurchaseActivity's handler.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				retValue = true;
				break;
		
			default:
				retValue = super.onOptionsItemSelected(item);
				break;
		}
		
		return retValue;
	}
}
