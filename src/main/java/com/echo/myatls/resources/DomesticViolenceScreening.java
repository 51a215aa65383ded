package com.echo.myatls.resources;

import android.os.Bundle;

import com.echo.myatls.BaseContentActivity;
import com.echo.myatls.R;

/**
 * A short screening guide for domestic violence, under the Resources header.
 */
public class DomesticViolenceScreening extends BaseContentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dvscreening);

		String name = getIntent().getExtras().getString("name");
		updateHeader(name, "Resources", R.drawable.help);
	}

}
