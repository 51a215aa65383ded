/*
 * Shows the splash layout, then a background thread waits 3.5 seconds and launches
 * LockedMainActivity.
 */
package com.echo.myatls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import timber.log.Timber;

public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		Timber.i("runSplashTimer " + this);
        new Thread() {
            public void run() {
                try {
                    sleep(3500);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Timber.i("launchActivity " + Splash.this);
                    Intent intent = new Intent(Splash.this, LockedMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        }.start();
	}
}
