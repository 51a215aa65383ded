package com.echo.myatls.menu;

import android.content.DialogInterface;
import android.view.View;

// BASELINE SHELL: replaced by the issue 4 work.
class RibbonMenuView$Adapter$3$2 implements DialogInterface.OnClickListener {
	RibbonMenuView$Adapter$3$2(RibbonMenuView$Adapter$3 parent, View view) {
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
