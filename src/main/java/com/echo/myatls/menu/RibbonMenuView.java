package com.echo.myatls.menu;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

// BASELINE SHELL: replaced by the issue 4 work.
public class RibbonMenuView extends LinearLayout {
	public ListView resultsList;
	public ArrayList<RibbonMenuItem> menuItems = new ArrayList<RibbonMenuItem>();
	public ArrayList<RibbonMenuItem> filteredItems = new ArrayList<RibbonMenuItem>();
	public AutoCompleteTextView searchField;
	public Context resources;
	public int parentId;

	public RibbonMenuView(Context context) {
		super(context);
		resources = context;
	}

	public void setMenuItems(int selection) {
	}

	public String getTrackingContext() {
		return "";
	}

	static boolean access$600(RibbonMenuView view) {
		return true;
	}

	static String getSkillStationUrl(String title, Context context) {
		return "404";
	}

	public static class Adapter extends android.widget.BaseAdapter {
		final RibbonMenuView menuView;

		Adapter(RibbonMenuView menuView) {
			this.menuView = menuView;
		}

		static boolean isVideoAvailable(RibbonMenuItem item) {
			return false;
		}

		public int getCount() { return menuView.filteredItems.size(); }
		public Object getItem(int position) { return menuView.filteredItems.get(position); }
		public long getItemId(int position) { return position; }
		public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) { return null; }
	}

	public static class RibbonMenuItem {
		public String title;
		public int chapter;
		public int type;
		public ArrayList<HashMap<String, ArrayList<String>>> details;
		public boolean isRemote;
		public Object[] data;
	}
}
