package com.echo.myatls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, as a phone would: Splash, then each activity it starts, up to the
 * home screen (through the disclaimer on a first start). Prints every screen's title and visible
 * texts and writes a PNG of the home screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
		print(screen);
		while (!(screen instanceof LockedMainActivity) || screen.isFinishing()) {
			if (screen instanceof DisclaimerActivity) {
				System.out.println("-> tapping \"" + ((TextView) screen.findViewById(R.id.acceptButton)).getText() + "\"");
				screen.findViewById(R.id.acceptButton).performClick();
			}
			Intent intent = shadowOf(screen).getNextStartedActivity();
			for (int i = 0; i < 100 && intent == null; i++) {
				Thread.sleep(100);
				intent = shadowOf(screen).getNextStartedActivity();
			}
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			print(screen);
		}

		View decor = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File out = new File(System.getProperty("shot.file", "home.png"));
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("home screen written to " + out);
	}

	private static void print(Activity screen) {
		CharSequence title = screen instanceof ActionBarActivity
				&& ((ActionBarActivity) screen).getSupportActionBar() != null
				? ((ActionBarActivity) screen).getSupportActionBar().getTitle() : screen.getTitle();
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + title);
		if (screen.isFinishing()) {
			System.out.println("   (finished at once: it hands on to the next screen)");
			return;
		}
		printTexts(screen.findViewById(android.R.id.content));
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("   " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		} else if (view.getContentDescription() != null) {
			System.out.println("   [" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
