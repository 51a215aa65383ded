/*
 * Builds one menu from the asset files chapters.xml and skills.xml as RibbonMenuItem rows, and
 * opens the screen a tapped row stands for. setMenuItems fills menuItems from the loaders and
 * narrows it for Favorites. It then copies the rows to filteredItems, or for Search leaves that to
 * SearchWatcher; Adapter draws only filteredItems. A row click goes to ChapterRowListener or
 * RowListener, which pick an activity by the item's type. Chapter 1 opens freely, and other rows
 * show a purchase prompt until the book is bought. Favorites are a string set of getKey values in
 * the default shared preferences.
 */
package com.echo.myatls.menu;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.echo.myatls.LockedMainActivity;
import com.echo.myatls.PurchaseActivity;
import com.echo.myatls.R;
import com.echo.myatls.tabs.ResourcesFragment;
import com.echo.myatls.util.AlertUtil;
import com.echo.myatls.util.MixPanelUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * The menu list of the Chapters and Skills tabs, Favorites and Search. setMenuItems picks what it
 * lists: 0 chapters, 1 favorites, 2 skills, 3 search. The rows shown are filteredItems; rows are
 * grouped under their chapter or skill header. Each row has a favorite toggle.
 */
public class RibbonMenuView extends LinearLayout {
	/**
	 * Key of the string set in the default shared preferences that holds the getKey values of
	 * favorite rows.
	 */
	static final String FAVORITES_PREFERENCE = "favorites";

	public ListView resultsList;
	/**
	 * Every row the current selection loaded, before search narrowing; for Favorites, only the
	 * marked rows.
	 */
	public ArrayList<RibbonMenuItem> menuItems = new ArrayList<RibbonMenuItem>();
	/**
	 * The rows the adapter draws, in order; header grouping in getView relies on that order.
	 */
	public ArrayList<RibbonMenuItem> filteredItems = new ArrayList<RibbonMenuItem>();
	public AutoCompleteTextView searchField;
	/**
	 * The context given at construction, passed as the Context argument of
	 * ResourcesFragment.createIntentForTitle.
	 */
	public Context resources;
	/**
	 * The menu selection; SkillsActivity shows the "Skill IV-C" header for any value but 0.
	 */
	public int parentId;

	/**
	 * Inflates ribbon_menu into this layout and binds one Adapter for the view's life; both lists
	 * start empty, so nothing is listed until setMenuItems runs.
	 */
	public RibbonMenuView(Context context) {
		super(context);
		resources = context;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.ribbon_menu, this, true);

		searchField = (AutoCompleteTextView) findViewById(R.id.search_edit_text);
		resultsList = (ListView) findViewById(R.id.ribbon_menu_list);
		resultsList.setAdapter(new Adapter(this));
	}

	/**
	 * Rebuilds both lists from the asset files for a selection and redraws. Chapters load before
	 * skills, so in Favorites and Search every chapter row comes before every skill row.
	 */
	public void setMenuItems(int selection) {
		parentId = selection;
		menuItems.clear();
		filteredItems.clear();

		// Chapters load for 0, 1 and 3, and skills for 1, 2 and 3; any other selection loads
		// nothing and lists nothing.
		if (selection == 0 || selection == 1 || selection == 3) {
			loadChapters();
		}
		if (selection == 1 || selection == 2 || selection == 3) {
			loadSkills();
		}

		// Favorites keeps the loaded rows whose key is in the stored set, in load order; stored
		// keys that match no loaded row are simply ignored.
		if (selection == 1) {
			Set<String> favorites = getFavorites(getContext());
			// A copy is walked because menuItems itself is cleared and refilled from it.
			ArrayList<RibbonMenuItem> all = new ArrayList<RibbonMenuItem>(menuItems);
			menuItems.clear();
			for (RibbonMenuItem item : all) {
				if (favorites.contains(item.getKey())) {
					menuItems.add(item);
				}
			}
		}

		if (selection == 3) {
			// The watcher fills filteredItems as the user types; an empty query shows none.
			searchField.addTextChangedListener(new SearchWatcher(this));
			// The list stays hidden until a query matches something.
			resultsList.setVisibility(GONE);
		} else {
			// Outside Search the field is hidden and every loaded row is shown at once.
			searchField.setVisibility(GONE);
			filteredItems.addAll(menuItems);
		}

		((Adapter) resultsList.getAdapter()).notifyDataSetChanged();
	}

	private void loadChapters() {
		try {
			// Each item of each chapter becomes one row, in file order; on IOException the error
			// is logged and any rows already added stay.
			Chapters chapters = new ChapterXMLParser().parse(getContext().getAssets().open("chapters.xml"));
			for (Chapter chapter : chapters) {
				for (Item item : chapter.items) {
					RibbonMenuItem menuItem = new RibbonMenuItem();
					menuItem.title = item.title;
					menuItem.chapter = chapter.number;
					menuItem.type = item.iconIndex;
					menuItem.iconId = item.iconId;
					// Rows sharing this header are drawn under one header; for example, chapter 3
					// named Shock gives "Chapter 3: Shock".
					menuItem.header = "Chapter " + chapter.number + ": " + chapter.name;
					menuItem.details = item.subEntries;
					if (menuItem.type == 6) {
						// A video item's entry "video" lists its address, then the file name
						// when it is played from the device once downloaded.
						ArrayList<String> video = item.subEntries.get(0).get("video");
						// One entry means the video is only streamed: [address] gives isRemote
						// true and data {address, null}, while [address, file] gives data
						// {address, file}.
						menuItem.isRemote = video.size() < 2;
						menuItem.data = new Object[] {video.get(0), menuItem.isRemote ? null : video.get(1)};
						// If the file is already on the device, data[0] becomes its path so the
						// row plays the local copy; otherwise data[0] keeps the address used for
						// downloading.
						if (!menuItem.isRemote && Adapter.isVideoAvailable(menuItem)) {
							menuItem.data[0] = videoFile(video.get(1)).getPath();
						}
					}
					menuItems.add(menuItem);
				}
			}
		} catch (IOException e) {
			Timber.e(e, "chapters.xml");
		}
	}

	/**
	 * Each station of each skill becomes one row; when skills.xml cannot be opened, no rows are
	 * added.
	 */
	private void loadSkills() {
		Skills skills = parseSkills(getContext());
		for (Skill skill : skills) {
			for (Skill.SubItem subItem : skill.subItems) {
				RibbonMenuItem menuItem = new RibbonMenuItem();
				menuItem.title = subItem.name;
				// chapter holds the skill id here, so getKey and the chapter-1 access check treat
				// a skill's id like a chapter number.
				menuItem.chapter = skill.id;
				// Skill stations open through the survey route, which finds their page.
				menuItem.type = 5;
				menuItem.iconId = R.drawable.skills_icon;
				menuItem.header = "Skill " + RomanNumerals.toRoman(skill.id) + ": " + skill.name;
				// Stations have no sub entries, so the details later sent as "deets" are an empty
				// list.
				menuItem.details = new ArrayList<HashMap<String, ArrayList<String>>>();
				menuItems.add(menuItem);
			}
		}
	}

	/**
	 * Returns an empty Skills when skills.xml cannot be opened, so callers iterate nothing.
	 */
	private static Skills parseSkills(Context context) {
		try {
			return new SkillsXMLParser().parseSkills(context.getAssets().open("skills.xml"));
		} catch (IOException e) {
			Timber.e(e, "skills.xml");
			return new Skills();
		}
	}

	/**
	 * Screen name sent with MixPanel events; selection 0 and any unknown value report "Chapters".
	 */
	public String getTrackingContext() {
		switch (parentId) {
		case 1:
			return "Favorites";
		case 2:
			return "Skills";
		case 3:
			return "Search";
		default:
			return "Chapters";
		}
	}

	/**
	 * True while the content is locked, that is, the book has not been bought.
	 */
	static boolean access$600(RibbonMenuView view) {
		return !LockedMainActivity.checkAuthentication(view.getContext());
	}

	/**
	 * The page of the skill station with this title, or "404" when no station has it.
	 */
	static String getSkillStationUrl(String title, Context context) {
		// Parses skills.xml again on each call and returns the first station whose name equals the
		// title exactly, case included.
		for (Skill skill : parseSkills(context)) {
			for (Skill.SubItem subItem : skill.subItems) {
				if (subItem.name.equals(title)) {
					return subItem.value;
				}
			}
		}
		return "404";
	}

	/**
	 * Where a video file is kept once downloaded: external storage MyATLS/videos/.
	 */
	static File videoFile(String fileName) {
		// The same path serves the existence check, the download destination and the local path
		// put into data[0], so all three agree.
		return new File(Environment.getExternalStorageDirectory() + "/MyATLS/videos/" + fileName);
	}

	/**
	 * Returns a new HashSet built over the stored set, so callers may change it and write it back
	 * with putStringSet.
	 */
	static Set<String> getFavorites(Context context) {
		return new HashSet<String>(PreferenceManager.getDefaultSharedPreferences(context)
				.getStringSet(FAVORITES_PREFERENCE, new HashSet<String>()));
	}

	/**
	 * Reads the stored set, adds or removes the row's key, tracks the change and commits the whole
	 * set back. Rows with equal keys, such as a chapter item and a skill station with the same
	 * number and title, share one mark.
	 */
	final void setFavorite(RibbonMenuItem item, boolean favorite) {
		Set<String> favorites = getFavorites(getContext());
		if (favorite) {
			favorites.add(item.getKey());
			MixPanelUtil.trackFavorited(getTrackingContext());
		} else {
			favorites.remove(item.getKey());
			MixPanelUtil.trackUnfavorited(getTrackingContext());
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		// commit writes synchronously, so the next getFavorites call, as in a redraw, already sees
		// the change.
		editor.putStringSet(FAVORITES_PREFERENCE, favorites).commit();

		// Favorites lists only marked items, so an unmarked one leaves it.
		if (parentId == 1 && !favorite) {
			menuItems.remove(item);
			filteredItems.remove(item);
			((Adapter) resultsList.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds filteredItems from menuView.menuItems on every edit of the search field, and shows
	 * the list only when something matches.
	 */
	static class SearchWatcher implements TextWatcher {
		final RibbonMenuView menuView;

		SearchWatcher(RibbonMenuView menuView) {
			this.menuView = menuView;
		}

		/**
		 * Redraws after onTextChanged has rebuilt filteredItems.
		 */
		public void afterTextChanged(Editable s) {
			((RibbonMenuView.Adapter) menuView.resultsList.getAdapter()).notifyDataSetChanged();
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			menuView.filteredItems.clear();
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			menuView.filteredItems.clear();
			for (int i = 0; i < menuView.menuItems.size(); i++) {
				RibbonMenuItem item = menuView.menuItems.get(i);
				// Case-insensitive substring match on the title, and an empty query matches
				// nothing: "sho" matches "Shock", but "" matches no row.
				if (item.title.toLowerCase().contains(menuView.searchField.getText().toString().toLowerCase())
						&& menuView.searchField.getText().toString().length() != 0)
					menuView.filteredItems.add(item);
			}

			if (menuView.filteredItems.size() == 0)
				menuView.resultsList.setVisibility(View.GONE);
			else
				menuView.resultsList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Draws filteredItems and is the click listener of each row's favorite box; its static helpers
	 * find and fetch video files.
	 */
	public static class Adapter extends BaseAdapter implements View.OnClickListener {
		final RibbonMenuView menuView;

		Adapter(RibbonMenuView menuView) {
			this.menuView = menuView;
		}

		/**
		 * Meaningful only for a non-remote video row, whose data[1] is the file name.
		 */
		static boolean isVideoAvailable(RibbonMenuItem item) {
			return videoFile((String) item.data[1]).exists();
		}

		/**
		 * Downloads the item's video (data[0]) with the platform's DownloadManager into the
		 * videos folder under its file name (data[1]).
		 */
		static void downloadVideo(Context context, RibbonMenuItem item) {
			File file = videoFile((String) item.data[1]);
			// Creates MyATLS/videos/ first so the destination exists for DownloadManager; enqueue
			// returns at once while the download runs in the background.
			file.getParentFile().mkdirs();
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse((String) item.data[0]));
			request.setTitle(item.title);
			request.setDestinationUri(Uri.fromFile(file));
			((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		}

		/**
		 * Counts only filteredItems, so in Search no rows show until a query matches.
		 */
		public int getCount() {
			return menuView.filteredItems.size();
		}

		public Object getItem(int position) {
			return menuView.filteredItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row every time without reusing convertView, so each row starts with its
		 * header visible and no listener left from an earlier item.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(menuView.getContext()).inflate(R.layout.ribbon_menu_item, parent, false);
			RibbonMenuItem item = menuView.filteredItems.get(position);

			// A header starts each chapter or skill group.
			TextView header = (TextView) view.findViewById(R.id.ribbon_header);
			// The header shows only when it differs from the row above, so groups depend on
			// filteredItems staying ordered by header: rows with headers A, A, B show headers at
			// positions 0 and 2.
			if (position == 0 || !menuView.filteredItems.get(position - 1).header.equals(item.header)) {
				header.setText(item.header);
			} else {
				header.setVisibility(View.GONE);
			}

			((TextView) view.findViewById(R.id.ribbon_title)).setText(item.title);
			((ImageView) view.findViewById(R.id.ribbon_icon)).setImageResource(item.iconId);

			// The box reflects the stored set, and the tag carries the item to onClick.
			CheckBox favorite = (CheckBox) view.findViewById(R.id.ribbon_favorite);
			favorite.setChecked(getFavorites(menuView.getContext()).contains(item.getKey()));
			favorite.setTag(item);
			favorite.setOnClickListener(this);

			// Chapter rows open through ChapterRowListener; skill stations, which may also be in
			// Favorites and Search, need RowListener, the handler that finds a station's page.
			View row = view.findViewById(R.id.ribbon_row);
			// parentId 0 is the Chapters tab; every other selection uses RowListener.
			if (menuView.parentId == 0) {
				row.setOnClickListener(new ChapterRowListener(this, position, item.title, item.type));
			} else {
				row.setOnClickListener(new RowListener(this, position));
			}
			return view;
		}

		/**
		 * The favorite toggle of a row.
		 */
		public void onClick(View view) {
			// The box's new checked state is passed on, so a tap that checks it adds the favorite
			// and a tap that clears it removes it.
			menuView.setFavorite((RibbonMenuItem) view.getTag(), ((CheckBox) view).isChecked());
		}

		/**
		 * Opens the screen for a Chapters-tab row. Title and type are fixed when the row is drawn,
		 * while chapter and the video fields are read by position from filteredItems at click
		 * time.
		 */
		static class ChapterRowListener implements View.OnClickListener {
			final RibbonMenuView.Adapter adapter;
			final int position;
			final String title;
			final int type;

			ChapterRowListener(RibbonMenuView.Adapter adapter, int position, String title, int type) {
				this.adapter = adapter;
				this.position = position;
				this.title = title;
				this.type = type;
			}

			public void onClick(View view) {
				int chapter = adapter.menuView.filteredItems.get(position).chapter;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("name", title);
				bundle.putInt("chapter", chapter);
				// Type codes: 0 algorithm, 2 checklist, 3 resource page, 4 chapter summary, 5
				// survey, 6 video; 1 and unknown codes do nothing.
				switch (type) {
				case 0:
					intent.setClass(view.getContext(), com.echo.myatls.AlgorithmActivity.class);
					bundle.putInt("icon", R.drawable.box_activitysheet);
					intent.putExtras(bundle);
					// Chapter 1 is open to all, and other chapters need the purchase; otherwise
					// the prompt is shown, which casts the context to PurchaseActivity.
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 1:
				default:
					break;

				case 2:
					intent.setClass(view.getContext(), com.echo.myatls.CheckListActivity.class);
					bundle.putInt("icon", R.drawable.box_checklistsheet);
					intent.putExtras(bundle);
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 3:
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						// createIntentForTitle supplies a new intent, so the bundle built above is dropped and
						// chapter has to be put back in.
						intent = ResourcesFragment.createIntentForTitle(title, adapter.menuView.resources);
						Bundle extras = intent.getExtras();
						extras.putInt("chapter", chapter);
						intent.putExtras(extras);
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 4:
					intent.setClass(view.getContext(), com.echo.myatls.ChapterSummary.class);
					bundle.putInt("icon", R.drawable.box_summarysheet);
					intent.putExtras(bundle);
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						view.getContext().startActivity(intent);
						// Summary views are tracked by a name such as "Chapter 3 Summary" rather
						// than by the row title.
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), "Chapter " + chapter + " Summary");
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 5:
					intent.setClass(view.getContext(), com.echo.myatls.SurveyActivity.class);
					bundle.putInt("icon", R.drawable.box_survey);
					// SurveyActivity receives the row's sub entries as a Serializable list.
					bundle.putSerializable("deets",
							adapter.menuView.filteredItems.get(position).details);
					intent.putExtras(bundle);
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 6:
					// Rows that can be downloaded check the device first; remote rows go straight
					// to VideosActivity with the address.
					if (!adapter.menuView.filteredItems.get(position).isRemote) {
						if (!RibbonMenuView.Adapter
								.isVideoAvailable(adapter.menuView.filteredItems.get(position))) {
							// The local file is missing, so ask before downloading. Yes is handled by
							// DownloadListener, and No only closes the dialog.
							AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
							builder.setTitle("File Not Found");
							builder.setMessage("This video was not found locally.\nWould you like to download it now?")
									.setCancelable(false)
									.setPositiveButton("Yes", new DownloadListener(this, view))
									.setNegativeButton("No", new DismissListener(this));

							AlertDialog alertdialog = builder.create();
							alertdialog.show();
						} else {
							intent.setClass(view.getContext(), com.echo.myatls.VideosActivity.class);
							bundle.putInt("icon", R.drawable.box_videosheet);
							bundle.putString(
									"url",
									(String) adapter.menuView.filteredItems.get(position).data[0]);
							intent.putExtras(bundle);
							if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
									|| !RibbonMenuView.access$600(adapter.menuView)) {
								view.getContext().startActivity(intent);
								MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
							} else {
								AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
							}
						}
					} else {
						intent.setClass(view.getContext(), com.echo.myatls.VideosActivity.class);
						bundle.putString(
								"url",
								(String) adapter.menuView.filteredItems.get(position).data[0]);
						intent.putExtras(bundle);
						if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
								|| !RibbonMenuView.access$600(adapter.menuView)) {
							view.getContext().startActivity(intent);
							MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
						} else {
							AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
						}
					}
					break;
				}
			}

			static class DismissListener implements DialogInterface.OnClickListener {
				final ChapterRowListener parent;

				DismissListener(ChapterRowListener parent) {
					this.parent = parent;
				}

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}

			/**
			 * Yes button of the video download dialog. It downloads the row's video into the videos folder
			 * under its file name.
			 */
			static class DownloadListener implements DialogInterface.OnClickListener {
				final ChapterRowListener parent;
				final View view;

				DownloadListener(ChapterRowListener parent, View view) {
					this.parent = parent;
					this.view = view;
				}

				/**
				 * data[0] stays the address here; it becomes the local path only when setMenuItems
				 * reloads the chapters after the file exists.
				 */
				public void onClick(DialogInterface dialog, int which) {
					RibbonMenuView.Adapter.downloadVideo(view.getContext(),
							parent.adapter.menuView.filteredItems.get(parent.position));
				}
			}
		}

		/**
		 * Opens a row of Favorites, Skills or Search. Unlike ChapterRowListener, it reads type,
		 * title and chapter at click time, and it sends type 5 rows to SkillsActivity when their
		 * title names a station.
		 */
		static class RowListener implements View.OnClickListener {
			final RibbonMenuView.Adapter adapter;
			final int position;

			RowListener(RibbonMenuView.Adapter adapter, int position) {
				this.adapter = adapter;
				this.position = position;
			}

			public void onClick(View view) {
				int type = adapter.menuView.filteredItems.get(position).type;
				String title = adapter.menuView.filteredItems.get(position).title;
				int chapter = adapter.menuView.filteredItems.get(position).chapter;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("name", title);
				bundle.putInt("chapter", chapter);
				switch (type) {
				case 0:
					intent.setClass(view.getContext(), com.echo.myatls.AlgorithmActivity.class);
					bundle.putInt("icon", R.drawable.box_activitysheet);
					intent.putExtras(bundle);
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 2:
					intent.setClass(view.getContext(), com.echo.myatls.CheckListActivity.class);
					bundle.putInt("icon", R.drawable.box_checklistsheet);
					intent.putExtras(bundle);
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 3:
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						// createIntentForTitle replaces the intent, so the bundle above is dropped and chapter is
						// added again.
						intent = ResourcesFragment.createIntentForTitle(title, adapter.menuView.resources);
						Bundle extras = intent.getExtras();
						extras.putInt("chapter", chapter);
						intent.putExtras(extras);
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 4:
					intent.setClass(view.getContext(), com.echo.myatls.ChapterSummary.class);
					bundle.putInt("icon", R.drawable.box_summarysheet);
					intent.putExtras(bundle);
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), "Chapter " + chapter + " Summary");
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 5:
					String message = "Checking title to see if skill: "+title;
					// A title that matches no station gives "404", so the row opens
					// SurveyActivity; a station title from skills.xml opens SkillsActivity with
					// that station's page.
					String url = RibbonMenuView.getSkillStationUrl(title, view.getContext());
					if(!url.equals("404")) {
						message = "Skills Station Found. name: "+title+" url: "+url;
						intent.setClass(view.getContext(), com.echo.myatls.SkillsActivity.class);
						bundle.putString("url", url);
						// Only the skills route receives the url and the menu'title parentId.
						bundle.putInt("parent", adapter.menuView.parentId);
					}
					else {
						message = "Not a skill station name: "+title;
						intent.setClass(view.getContext(), com.echo.myatls.SurveyActivity.class);
					}
					bundle.putInt("icon", R.drawable.box_survey);
					// Both routes get the survey icon and the item'title details under "deets".
					bundle.putSerializable("deets",
							adapter.menuView.filteredItems.get(position).details);
					intent.putExtras(bundle);
					// A skill station's chapter is its skill id, so the stations of skill 1 open
					// without a purchase.
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
					break;

				case 6:
					if (!adapter.menuView.filteredItems.get(position).isRemote) {
						if (!RibbonMenuView.Adapter
								.isVideoAvailable(adapter.menuView.filteredItems.get(position))) {
							// The local file is missing, so offer a download. Yes goes to
							// DownloadListener, and No only dismisses.
							AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
							builder.setTitle("File Not Found");
							builder.setMessage("This video was not found locally.\nWould you like to download it now?")
									.setCancelable(false)
									.setPositiveButton("Yes", new DownloadListener(this, view))
									.setNegativeButton("No", new DismissListener(this));

							AlertDialog alertdialog = builder.create();
							alertdialog.show();
						} else {
							intent.setClass(view.getContext(), com.echo.myatls.VideosActivity.class);
							bundle.putInt("icon", R.drawable.box_videosheet);
							bundle.putString(
									"url",
									(String) adapter.menuView.filteredItems.get(position).data[0]);
							intent.putExtras(bundle);
							if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
									|| !RibbonMenuView.access$600(adapter.menuView)) {
								view.getContext().startActivity(intent);
								MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
							} else {
								AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
							}
						}
					} else {
						intent.setClass(view.getContext(), com.echo.myatls.VideosActivity.class);
						bundle.putInt("icon", R.drawable.box_videosheet);
						bundle.putString(
								"url",
								(String) adapter.menuView.filteredItems.get(position).data[0]);
						intent.putExtras(bundle);
						if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
								|| !RibbonMenuView.access$600(adapter.menuView)) {
							view.getContext().startActivity(intent);
							MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
						} else {
							AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
						}
					}
					break;

				case 1:
				default:
					break;
				}
			}

			static class DismissListener implements DialogInterface.OnClickListener {
				final RowListener parent;

				DismissListener(RowListener parent) {
					this.parent = parent;
				}

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}

			/**
			 * Yes button of the video download dialog. It downloads the row's video into the videos folder
			 * under its file name.
			 */
			static class DownloadListener implements DialogInterface.OnClickListener {
				final RowListener parent;
				final View view;

				DownloadListener(RowListener parent, View view) {
					this.parent = parent;
					this.view = view;
				}

				public void onClick(DialogInterface dialog, int which) {
					RibbonMenuView.Adapter.downloadVideo(view.getContext(),
							parent.adapter.menuView.filteredItems.get(parent.position));
				}
			}
		}
	}

	/**
	 * One menu row. type uses the RelativeItem codes; details are the item's sub entries; data is
	 * {url, fileName} of a video item.
	 */
	public static class RibbonMenuItem {
		/**
		 * Filled by loadChapters or loadSkills; data stays null except for type 6 rows.
		 */
		public String title;
		public int chapter;
		public int type;
		public ArrayList<HashMap<String, ArrayList<String>>> details;
		/**
		 * True when the video has only an address, so it is streamed rather than downloaded.
		 */
		public boolean isRemote;
		public Object[] data;
		/**
		 * Drawable resource shown in the row.
		 */
		int iconId;
		/**
		 * Group label; consecutive rows with equal headers share one drawn header.
		 */
		String header;

		/**
		 * Names the item in the favorites preference.
		 */
		String getKey() {
			// Chapter 3 and title "Shock" give "3:Shock"; the key does not record whether the row
			// came from chapters or skills.
			return chapter + ":" + title;
		}
	}
}
