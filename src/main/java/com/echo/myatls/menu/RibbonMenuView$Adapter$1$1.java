package com.echo.myatls.menu;

import android.content.DialogInterface;

/**
 * No button of the video download dialog. It only closes the dialog, so no download starts.
 */
class RibbonMenuView$Adapter$1$1 implements android.content.DialogInterface.OnClickListener {
	final RibbonMenuView$Adapter$1 parent;

	RibbonMenuView$Adapter$1$1(RibbonMenuView$Adapter$1 ribbonmenuview$adapter$1) {
		parent = ribbonmenuview$adapter$1;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
