/*
 * Base for content screens: it turns on up navigation in the action bar, finishes the activity
 * when home is pressed, and fills the header fragment from a title and a chapter label.
 */
package com.echo.myatls;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import timber.log.Timber;

public abstract class BaseContentActivity extends ActionBarActivity {

	/**
	 * The label becomes the action bar title. "Chapter 6" is stripped to 6 and passed to the int
	 * overload, while a label that is not "Chapter" plus a number, such as "Chapter X", goes to
	 * the String overload. The layout must hold a HeaderViewFragment with id header_view.
	 */
	protected final void updateHeader(String title, String chapter, int resId) {
		Timber.d(title + " " + chapter);
		getSupportActionBar().setTitle(chapter);
		
		HeaderView headerView = ((HeaderViewFragment) getSupportFragmentManager().findFragmentById(R.id.header_view)).headerView;
		
		if (chapter.startsWith("Chapter")) {
			try {
				int chapterInt = Integer.parseInt(chapter.replaceAll("Chapter ", ""));
				headerView.setChapterAndName(chapterInt, resId, title);
				return;
			} catch (NumberFormatException nfe) {
				// not a chapter number, show the label as it is
			}
		}
		headerView.setChapterAndName(chapter, resId, title);
	}
	
	@Override
    public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean retValue = false;
		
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
	
	/**
	 * Has the signature an XML onClick handler needs; only a view with the home id finishes the
	 * activity.
	 */
	public void popUpItemSelected(View view) {
		switch (view.getId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return;
	}
}
