package com.echo.myatls.checklists;

import java.util.ArrayList;
import java.util.HashMap;

// BASELINE SHELL: replaced by the issue 5 work.
public class Item {
	public int chapter;
	public ArrayList<HashMap<String, ArrayList<String>>> sections = new ArrayList<HashMap<String, ArrayList<String>>>();
}
