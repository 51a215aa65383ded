/*
 * Drop-down popup anchored under a view, listing items related to the entry being read. The base
 * class owns the PopupWindow and shows whatever content the subclass's setup built.
 * DemoPopupWindow's setup calls loadRelevantItems, which parses chapters.xml and matches the
 * chapter index and title saved in default preferences, then turns each related item into a
 * tappable row. A tap opens the resource, video or skill screen for the row's type code. The
 * content view, root, item list and video receiver are static, so a newer popup replaces what an
 * older one shows.
 */
package com.echo.myatls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.echo.myatls.menu.Chapter;
import com.echo.myatls.menu.ChapterXMLParser;
import com.echo.myatls.menu.Item;
import com.echo.myatls.menu.RelativeItem;
import com.echo.myatls.tabs.ResourcesFragment;
import com.echo.myatls.util.AlertUtil;
import com.echo.myatls.util.MixPanelUtil;
import com.echo.myatls.videos.VideoHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import timber.log.Timber;

public class MenuPopDown {
	final PopupWindow popupWindow;
	protected final View anchorView;
	/**
	 * These fields are static and shared by every instance, so show displays whichever content
	 * the latest setup() built.
	 */
	static View popupContentView;
	private Drawable backgroundDrawable = null;
	static ViewGroup popupRoot;

	PurchaseActivity purchaseHelper = new PurchaseActivity();

	public String category;
	String videoFileName;

	static BroadcastReceiver videoReceiver;

	public MenuPopDown(View anchorView) {
		this.anchorView = anchorView;

		popupWindow = new PopupWindow(anchorView.getContext());

		// Outside touches dismiss the popup and are consumed; every other touch returns false so
		// the window handles it normally.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return true;
				}

				return false;
			}
		});

		// setup runs inside this constructor, so a subclass override executes before the
		// subclass's own constructor body and field initializers.
		setup();
	}

	/**
	 * Hook for subclasses to build the popup content.
	 */
	protected void setup() {

	}

	/**
	 * Shows the popup below the anchor view; the offsets are not used.
	 */

	public final void show(int xOffset, int yOffset) {

		// Content must come from setup, which assigns the static popupContentView; without it show
		// fails fast here.
		if (popupContentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}

		if (this.backgroundDrawable == null) {
			// An empty BitmapDrawable is set when no background was given; older Android releases
			// only deliver outside touches and back presses to a PopupWindow that has a
			// background.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(backgroundDrawable);
		}

		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setContentView(popupContentView);
		popupWindow.setAnimationStyle(R.style.modernPopupWindow);

		popupWindow.showAsDropDown(anchorView, 0, 0);

	}

	static ArrayList<RelativeItem> relevantItems;

	/**
	 * Array index equals an item's numeric type, so onClick's cases 3, 6 and 7 are resource, video
	 * and skills.
	 */
	public final static String[] itemTypeNames = { "algorithm", "calc",
			"check", "resource", "summary", "survey", "video", "skills" };

	public final boolean loadRelevantItems(Context context) {

		Item rootItem = null;
		// Reassigned on every call, so a failed load leaves an empty list rather than the previous
		// popup's items.
		relevantItems = new ArrayList<RelativeItem>();

		try {
			InputStream in = context.getAssets().open("chapters.xml");
			ArrayList<Chapter> chapters = new ChapterXMLParser().parse(in);

			Chapter chapter = chapters.get(getRelevantChapter(context));

			Timber.d("parseRelavants abount to loop");
			for (int i = 0; i < chapter.items.size(); i++) {

				Timber.d("parseRelavants: " + chapter.items.get(i).title
						+ " ?=  " + getRelevantTitle(context));

				if (chapter.items.get(i).title.equals(getRelevantTitle(context))) {
					rootItem = chapter.items.get(i); // get the matching item
					break;
				}

			}

			Timber.d("parseRelavants " + rootItem);

			// No matching title leaves the list empty, so the method returns false without hiding
			// the anchor.
			if (rootItem == null)
				;

			else {

				Timber.d("subitem not null ");
				if ((rootItem.relativeItems == null)
						|| (rootItem.relativeItems.size() == 0)
						|| rootItem.relativeItems.isEmpty()) {
					Timber.d("No Relavant Itmes found?");
					// A matching item with no related items hides the anchor view, so no menu
					// button leads to an empty list.
					anchorView.setVisibility(View.GONE);
					return false;
				} else {
					Timber.d("Relavant Items should have been found?");

					for (int i = 0; i < rootItem.relativeItems.size(); i++) {
						// Each related item is copied field by field into a new RelativeItem; the
						// data array reference is shared, not copied.
						RelativeItem item = new RelativeItem();

						item.name = rootItem.relativeItems.get(i).name;
						item.type = rootItem.relativeItems.get(i).type;
						item.data = rootItem.relativeItems.get(i).data;

						relevantItems.add(item);
					}

				} // endif

			} // endif
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns false after an IOException or when nothing matched, and true when at least one
		// item was copied.
		return relevantItems.size() > 0;
	}

	static int getRelevantChapter(Context context) {

		// The stored chapter is 1-based, so a saved 3 gives list index 2; an absent value defaults
		// to 1 and so to index 0.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("menu_relevants_chapter", 1) - 1; // stored chapter is 1-based

	}

	private static String getRelevantTitle(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("menu_relevants_title", "");
	}

	public final void dismissPopup() {
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
			// ignored
		}
	}

	public static class DemoPopupWindow extends MenuPopDown implements
			View.OnClickListener {

		@Override
		protected final void setup() {
			LayoutInflater inflater = (LayoutInflater) anchorView.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupRoot = (ViewGroup) inflater.inflate(
					R.layout.just_in_time_popup, null);

			LinearLayout content = (LinearLayout) popupRoot
					.findViewById(R.id.justInTimeLinearLayout);

			// Fills the static relevantItems; each row's tag is its index into that list, which
			// onClick uses to find the item.
			loadRelevantItems(anchorView.getContext());
			if (relevantItems != null && relevantItems.size() > 0) {
				for (int i = 0; i < relevantItems.size(); i++) {
					View newMenuView = inflater.inflate(R.layout.just_in_time,
							null);

					FontedTextFoo tv = (FontedTextFoo) (newMenuView
							.findViewById(R.id.justInTimeTextView));

					tv.setText(relevantItems.get(i).name);
					newMenuView.setTag(i);
					newMenuView.setOnClickListener(this);

					content.addView(newMenuView);

				}
			}
			// Use the inflated layout as the popup content
			popupContentView = popupRoot;
			popupWindow.setContentView(popupContentView);
			// The receiver opens VideosActivity with a path under external storage's MyATLS/videos
			// folder, built from videoFileName as set by the most recent row tap.
			videoReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					try {
						Intent videoIntent = new Intent(context,
								VideosActivity.class);
						Bundle extras = new Bundle();

						extras.putString("url", Environment
								.getExternalStorageDirectory()
								+ "/MyATLS/videos/"
								+ videoFileName);
						videoIntent.putExtras(extras);
						context.startActivity(videoIntent);
					} catch (Exception e) {

						e.printStackTrace();

					}
				}
			};

		}

		public DemoPopupWindow(View anchor) {
			super(anchor);
		}

		/*
		 * View.OnClickListener overrides
		 */

		@Override
		public void onClick(View v) {
			Context context = v.getContext();

			boolean showPurchaseAlert = false;
			if (LockedMainActivity.checkAuthentication(context)) {
				showPurchaseAlert = false;
			} else {
				showPurchaseAlert = true;
			}

			try {
				int tag = (Integer) v.getTag();

				int type = relevantItems.get(tag).type;
				String name = relevantItems.get(tag).name;

				// data[1] is read for every type before the switch. An item whose data has fewer
				// than two entries, or whose type lies beyond itemTypeNames, therefore lands in
				// the ArrayIndexOutOfBoundsException handler and shows the toast.
				videoFileName = (String) relevantItems.get(tag).data[1];

				new StringBuilder("tag is ").append(tag).append(" type is ")
						.append(itemTypeNames[type]).append(" name is ")
						.append(name);

				Intent intent = new Intent();
				Bundle bun = new Bundle();

				switch (type) {
				case 3:
					Intent resourceIntent = ResourcesFragment.createIntentForTitle(name, context);
					context.startActivity(resourceIntent);
					break;

				case 6:
					// Without authentication, a video tap shows the purchase dialog and returns
					// before any screen opens or any view is tracked.
					if (showPurchaseAlert) {
						AlertUtil.showPurchaseDialog(purchaseHelper,
								(Activity) v.getContext());
						return;
					}

					VideoHolder video = new VideoHolder();
					// For videos, data[0] fills wistiaId while data[1] is the file name kept in
					// videoFileName.
					video.wistiaId = (String) relevantItems.get(tag).data[0];
					Intent videoIntent = new Intent(context,
							VideoPlayerActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("com.echo.myatls.VideoPlayerActivity.VIDEO_EXTRA", video);
					videoIntent.putExtras(b);
					context.startActivity(videoIntent);
					MixPanelUtil.trackViewedScreen("Just-In-Time", video.title);
					break;

				case 7:
					bun.putString("name", name);
					bun.putString("title", name);
					intent.setClass(context, SkillsActivity.class);
					// Passes the zero-based chapter index from getRelevantChapter, and data[0] as
					// the skill page file name.
					bun.putInt("chapter", getRelevantChapter(context));

					bun.putString("url",
							(String) relevantItems.get(tag).data[0]);

					intent.putExtras(bun);
					context.startActivity(intent);
					break;

				}
				// Runs for every type that did not return early, including types with no case
				// here, which open nothing.
				MixPanelUtil.trackViewedScreen(category, name);

			} catch (ArrayIndexOutOfBoundsException e) {
				Toast.makeText(context, "Unknown error,  try again in a moment",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
