package com.echo.myatls.checklists;

import java.io.InputStream;
import java.util.ArrayList;

// BASELINE SHELL: replaced by the issue 5 work.
public class CheckListParser {
	public ArrayList<Item> parse(InputStream in) {
		return new ArrayList<Item>();
	}
}
