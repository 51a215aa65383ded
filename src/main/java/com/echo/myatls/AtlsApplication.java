/*
 * Runs once at process start: plants a debug Timber tree for logging, then calls
 * MixPanelUtil.setup.
 */
package com.echo.myatls;

import android.app.Application;

import com.echo.myatls.util.MixPanelUtil;

import timber.log.Timber;

public class AtlsApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		
		Timber.plant(new Timber.DebugTree());
		
		MixPanelUtil.setup(this);
	}
}
