/*
 * Hosts the SearchFragment declared in the tab_activity layout. It fills the search field from an
 * Intent extra, logs that query with MixPanelUtil, and enables the action bar's up button to close
 * the screen.
 */
package com.echo.myatls.tabs;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.echo.myatls.PurchaseActivity;
import com.echo.myatls.R;
import com.echo.myatls.util.MixPanelUtil;

public class SearchActivity extends PurchaseActivity {
    SearchFragment searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_activity);

        // The fragment comes from the layout, so setContentView must run first or this lookup has
        // nothing to find.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        // Apply the search query passed in the Intent, if any.
        Bundle extras = getIntent().getExtras();

        // Only an Intent with extras sets the query; otherwise the field keeps the empty text
        // SearchFragment gave it.
        if (extras != null) {
            String query = extras.getString("com.echo.myatls.SearchActivity.SEARCH_EXTRA");
            searchFragment.setQuery(query);
            MixPanelUtil.trackSearch(query);
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;

        switch (item.getItemId()) {
        // Up simply finishes this activity and goes back to whatever started it.
        case android.R.id.home:
            finish();

            break;
        default:
            returnVal = super.onOptionsItemSelected(item);

            break;
        }

        return returnVal;
    }
}
