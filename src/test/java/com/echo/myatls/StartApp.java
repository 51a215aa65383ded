package com.echo.myatls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;
import android.webkit.WebView;
import android.app.Dialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, as a phone would: Splash, then each activity it starts, up to the
 * home screen (through the disclaimer on a first start). Prints every screen's title and visible
 * texts and writes a PNG of the home screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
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

		Bitmap bitmap = draw(screen.getWindow().getDecorView());
		File out = new File(System.getProperty("shot.file", "home.png"));
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("home screen written to " + out);

		follow(screen, System.getProperty("taps", ""));
	}

	/**
	 * Walks on from the home screen through the given taps, separated by ";": the text or
	 * description of a view to tap, "type <text>" to type into the screen's text field, or "back".
	 */
	private static void follow(Activity screen, String taps) {
		Deque<Activity> screens = new ArrayDeque<Activity>();
		screens.push(screen);
		for (String tap : taps.split(";")) {
			tap = tap.trim();
			if (tap.isEmpty()) {
				continue;
			}
			System.out.println("-> " + tap);
			Dialog dialog = ShadowDialog.getLatestDialog();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
					: popup != null && popup.isShowing() ? popup.getContentView()
					: screens.peek().findViewById(android.R.id.content);
			if (tap.equals("back") && dialog != null && dialog.isShowing()) {
				dialog.onBackPressed();
			} else if (tap.equals("back") && popup != null && popup.isShowing()) {
				popup.dismiss();
			} else if (tap.equals("back")) {
				screens.peek().onBackPressed();
			} else if (tap.startsWith("type ") && find(root, null) != null) {
				((EditText) find(root, null)).setText(tap.substring(5));
			} else if (tap.startsWith("type ") || find(root, tap) == null) {
				System.out.println("   nothing shows \"" + tap + "\"");
				return;
			} else {
				touch(find(root, tap));
			}
			settle(root);

			Intent intent = shadowOf(screens.peek()).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) {
				try {
					screens.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
							.asSubclass(Activity.class), intent).setup().get());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			} else if (intent != null) {
				System.out.println("   hands " + intent.getData() + " to the platform");
			}
			while (screens.size() > 1 && screens.peek().isFinishing()) {
				screens.pop();
			}
			dialog = ShadowDialog.getLatestDialog();
			popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (dialog != null && dialog.isShowing()) {
				settle(dialog.getWindow().getDecorView());
				System.out.println("== dialog");
				printTexts(dialog.getWindow().getDecorView());
			} else if (popup != null && popup.isShowing()) {
				settle(popup.getContentView());
				System.out.println("== popup");
				printTexts(popup.getContentView());
			} else {
				settle(screens.peek().getWindow().getDecorView());
				print(screens.peek());
			}
		}
	}

	/** The first visible view showing the text, or with no text given, the first text field. */
	private static View find(View view, String text) {
		if (!onScreen(view)) {
			return null;
		}
		if (text == null ? view instanceof EditText
				: view instanceof TextView && text.equals(((TextView) view).getText().toString())
						|| text.equals(String.valueOf(view.getContentDescription()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Shown and inside the window, so not on a pager's page beside the current one. The host lays
	 * out no page or video view, so those count when shown.
	 */
	private static boolean onScreen(View view) {
		return view.isShown() && (view.getGlobalVisibleRect(new Rect())
				|| view instanceof WebView || view instanceof VideoView);
	}

	/**
	 * Touches the centre of the view's visible part through its window, down then up, so the
	 * touch reaches whatever lies under a finger there.
	 */
	private static void touch(View view) {
		Rect visible = new Rect();
		view.getGlobalVisibleRect(visible);
		long down = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
					visible.exactCenterX(), visible.exactCenterY(), 0);
			view.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/**
	 * Lets time pass a frame at a time, drawing the window of the view each frame (a pager moves
	 * on only as it is drawn), until nothing is due soon and a frame draws as the one before.
	 */
	private static void settle(View view) {
		View window = view.getRootView();
		Bitmap last = null;
		for (int frame = 0; frame < 300; frame++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			if (window.getWidth() == 0 || window.getHeight() == 0) {
				continue;
			}
			Bitmap bitmap = draw(window);
			long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
			if (bitmap.sameAs(last) && (next == 0 || next > SystemClock.uptimeMillis() + 200)) {
				return;
			}
			last = bitmap;
		}
	}

	private static Bitmap draw(View window) {
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		return bitmap;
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
		if (!onScreen(view)) {
			return;
		}
		if (view instanceof WebView) {
			System.out.println("   [page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
		} else if (view instanceof VideoView) {
			String path = shadowOf((VideoView) view).getVideoPath();
			System.out.println("   [video " + (path != null ? path : shadowOf((VideoView) view).getVideoURIString()) + "]");
		} else if (view instanceof CompoundButton) {
			System.out.println("   [" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] "
					+ ((CompoundButton) view).getText() + " " + view.getContentDescription());
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		} else if (view instanceof TextView && ((TextView) view).getHint() != null) {
			System.out.println("   [" + ((TextView) view).getHint() + "]");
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
