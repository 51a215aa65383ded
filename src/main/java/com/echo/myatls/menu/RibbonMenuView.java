package com.echo.myatls.menu;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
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
import com.echo.myatls.R;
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
	static final String FAVORITES_PREFERENCE = "favorites";

	public ListView resultsList;
	public ArrayList<RibbonMenuItem> menuItems = new ArrayList<RibbonMenuItem>();
	public ArrayList<RibbonMenuItem> filteredItems = new ArrayList<RibbonMenuItem>();
	public AutoCompleteTextView searchField;
	public Context resources;
	/**
	 * The menu selection; SkillsActivity shows the "Skill IV-C" header for any value but 0.
	 */
	public int parentId;

	public RibbonMenuView(Context context) {
		super(context);
		resources = context;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.ribbon_menu, this, true);

		searchField = (AutoCompleteTextView) findViewById(R.id.search_edit_text);
		resultsList = (ListView) findViewById(R.id.ribbon_menu_list);
		resultsList.setAdapter(new Adapter(this));
	}

	public void setMenuItems(int selection) {
		parentId = selection;
		menuItems.clear();
		filteredItems.clear();

		if (selection == 0 || selection == 1 || selection == 3) {
			loadChapters();
		}
		if (selection == 1 || selection == 2 || selection == 3) {
			loadSkills();
		}

		if (selection == 1) {
			Set<String> favorites = getFavorites(getContext());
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
			searchField.addTextChangedListener(new RibbonMenuView$1(this));
			resultsList.setVisibility(GONE);
		} else {
			searchField.setVisibility(GONE);
			filteredItems.addAll(menuItems);
		}

		((Adapter) resultsList.getAdapter()).notifyDataSetChanged();
	}

	private void loadChapters() {
		try {
			Chapters chapters = new ChapterXMLParser().parse(getContext().getAssets().open("chapters.xml"));
			for (Chapter chapter : chapters) {
				for (Item item : chapter.items) {
					RibbonMenuItem menuItem = new RibbonMenuItem();
					menuItem.title = item.title;
					menuItem.chapter = chapter.number;
					menuItem.type = item.iconIndex;
					menuItem.iconId = item.iconId;
					menuItem.header = "Chapter " + chapter.number + ": " + chapter.name;
					menuItem.details = item.subEntries;
					if (menuItem.type == 6) {
						// A video item's entry "video" lists its address, then the file name
						// when it is played from the device once downloaded.
						ArrayList<String> video = item.subEntries.get(0).get("video");
						menuItem.isRemote = video.size() < 2;
						menuItem.data = new Object[] {video.get(0), menuItem.isRemote ? null : video.get(1)};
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

	private void loadSkills() {
		Skills skills = parseSkills(getContext());
		for (Skill skill : skills) {
			for (Skill.SubItem subItem : skill.subItems) {
				RibbonMenuItem menuItem = new RibbonMenuItem();
				menuItem.title = subItem.name;
				menuItem.chapter = skill.id;
				// Skill stations open through the survey route, which finds their page.
				menuItem.type = 5;
				menuItem.iconId = R.drawable.skills_icon;
				menuItem.header = "Skill " + RomanNumerals.toRoman(skill.id) + ": " + skill.name;
				menuItem.details = new ArrayList<HashMap<String, ArrayList<String>>>();
				menuItems.add(menuItem);
			}
		}
	}

	private static Skills parseSkills(Context context) {
		try {
			return new SkillsXMLParser().parseSkills(context.getAssets().open("skills.xml"));
		} catch (IOException e) {
			Timber.e(e, "skills.xml");
			return new Skills();
		}
	}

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
		return new File(Environment.getExternalStorageDirectory() + "/MyATLS/videos/" + fileName);
	}

	static Set<String> getFavorites(Context context) {
		return new HashSet<String>(PreferenceManager.getDefaultSharedPreferences(context)
				.getStringSet(FAVORITES_PREFERENCE, new HashSet<String>()));
	}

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
		editor.putStringSet(FAVORITES_PREFERENCE, favorites).commit();

		// Favorites lists only marked items, so an unmarked one leaves it.
		if (parentId == 1 && !favorite) {
			menuItems.remove(item);
			filteredItems.remove(item);
			((Adapter) resultsList.getAdapter()).notifyDataSetChanged();
		}
	}

	public static class Adapter extends BaseAdapter implements View.OnClickListener {
		final RibbonMenuView menuView;

		Adapter(RibbonMenuView menuView) {
			this.menuView = menuView;
		}

		static boolean isVideoAvailable(RibbonMenuItem item) {
			return videoFile((String) item.data[1]).exists();
		}

		/**
		 * Downloads the item's video (data[0]) with the platform's DownloadManager into the
		 * videos folder under its file name (data[1]).
		 */
		static void downloadVideo(Context context, RibbonMenuItem item) {
			File file = videoFile((String) item.data[1]);
			file.getParentFile().mkdirs();
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse((String) item.data[0]));
			request.setTitle(item.title);
			request.setDestinationUri(Uri.fromFile(file));
			((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		}

		public int getCount() {
			return menuView.filteredItems.size();
		}

		public Object getItem(int position) {
			return menuView.filteredItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(menuView.getContext()).inflate(R.layout.ribbon_menu_item, parent, false);
			RibbonMenuItem item = menuView.filteredItems.get(position);

			// A header starts each chapter or skill group.
			TextView header = (TextView) view.findViewById(R.id.ribbon_header);
			if (position == 0 || !menuView.filteredItems.get(position - 1).header.equals(item.header)) {
				header.setText(item.header);
			} else {
				header.setVisibility(View.GONE);
			}

			((TextView) view.findViewById(R.id.ribbon_title)).setText(item.title);
			((ImageView) view.findViewById(R.id.ribbon_icon)).setImageResource(item.iconId);

			CheckBox favorite = (CheckBox) view.findViewById(R.id.ribbon_favorite);
			favorite.setChecked(getFavorites(menuView.getContext()).contains(item.getKey()));
			favorite.setTag(item);
			favorite.setOnClickListener(this);

			// Chapter rows open through $1; skill stations, which may also be in Favorites and
			// Search, need $3, the handler that finds a station's page.
			View row = view.findViewById(R.id.ribbon_row);
			if (menuView.parentId == 0) {
				row.setOnClickListener(new RibbonMenuView$Adapter$1(this, position, item.title, item.type));
			} else {
				row.setOnClickListener(new RibbonMenuView$Adapter$3(this, position));
			}
			return view;
		}

		/**
		 * The favorite toggle of a row.
		 */
		public void onClick(View view) {
			menuView.setFavorite((RibbonMenuItem) view.getTag(), ((CheckBox) view).isChecked());
		}
	}

	/**
	 * One menu row. type uses the RelativeItem codes; details are the item's sub entries; data is
	 * {url, fileName} of a video item.
	 */
	public static class RibbonMenuItem {
		public String title;
		public int chapter;
		public int type;
		public ArrayList<HashMap<String, ArrayList<String>>> details;
		public boolean isRemote;
		public Object[] data;
		int iconId;
		String header;

		/**
		 * Names the item in the favorites preference.
		 */
		String getKey() {
			return chapter + ":" + title;
		}
	}
}
