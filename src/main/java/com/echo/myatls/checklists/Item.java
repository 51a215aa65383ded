package com.echo.myatls.checklists;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One checklist: its chapter and its sections, each a map of the section name to its lines.
 */
public class Item {
	public int chapter;
	public ArrayList<HashMap<String, ArrayList<String>>> sections = new ArrayList<HashMap<String, ArrayList<String>>>();
}
