/*
 * Binds the disclaimer screen's accept button. inject requires R.id.acceptButton in the source and
 * throws IllegalStateException when it is absent. A click stores the acceptance flag in the
 * default shared preferences, opens LockedMainActivity and finishes the disclaimer.
 */
package com.echo.myatls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import butterknife.ButterKnife;

import timber.log.Timber;

public class DisclaimerActivity$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final DisclaimerActivity target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.acceptButton);
    if (view == null)  {
      throw new IllegalStateException("Required view with id '"
          + R.id.acceptButton + "' for "
          + "method 'dismiss'" + " was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public final void onClick(final View v) {
          final DisclaimerActivity activity = target;

          Timber.i("launchActivity " + activity);

          SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
          final SharedPreferences.Editor editor = prefs.edit();

          editor.putBoolean("com.echo.myatls.DisclaimerActivity.DISCLAIMER_PREFERENCE", true);
          // commit writes synchronously, so the flag is saved before the next activity starts.
          editor.commit();

          Intent intent = new Intent(activity, LockedMainActivity.class);
          // If LockedMainActivity is already in the task, the activities above it are closed.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

          activity.startActivity(intent);
          activity.finish();
        }
      });

  }

  /**
   * Nothing to undo, since inject sets no fields on target.
   */
  public static void reset(DisclaimerActivity target) {
  }
}
