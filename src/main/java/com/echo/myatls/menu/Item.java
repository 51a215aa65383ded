/*
 * Serializable menu entry holding a title, icon id and index, related items, and named sub-entry
 * string lists.
 */
package com.echo.myatls.menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Item implements Serializable {
	public String title = null;
	public ArrayList<RelativeItem> relativeItems;
	int iconId;
	int iconIndex;
	ArrayList<HashMap<String, ArrayList<String> > > subEntries;
}
