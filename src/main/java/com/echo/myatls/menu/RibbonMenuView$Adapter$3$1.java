package com.echo.myatls.menu;

import android.content.DialogInterface;

/**
 * No button of the video download dialog. It only closes the dialog, so no download starts.
 */
class RibbonMenuView$Adapter$3$1 implements android.content.DialogInterface.OnClickListener {
	final RibbonMenuView$Adapter$3 adapter;

	RibbonMenuView$Adapter$3$1(RibbonMenuView$Adapter$3 ribbonmenuview$adapter$3) {
		adapter = ribbonmenuview$adapter$3;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
