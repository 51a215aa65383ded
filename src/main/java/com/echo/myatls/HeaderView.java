package com.echo.myatls;

import android.content.Context;
import android.widget.LinearLayout;

// BASELINE SHELL: replaced by the issue 5 work.
public class HeaderView extends LinearLayout {
	public HeaderView(Context context) {
		super(context);
	}

	public void setChapterAndName(int chapter, int iconResId, String title) {
	}

	public void setChapterAndName(String label, int iconResId, String title) {
	}
}
