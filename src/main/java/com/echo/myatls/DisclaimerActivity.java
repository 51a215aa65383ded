/*
 * Shows the disclaimer layout and titles the action bar; ButterKnife.inject then wires the accept
 * button, so it must follow setContentView.
 */
package com.echo.myatls;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import butterknife.ButterKnife;

public class DisclaimerActivity extends ActionBarActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer_layout);
		
		getSupportActionBar().setTitle(R.string.disclaimer);
		
		ButterKnife.inject(this);
	}
}
