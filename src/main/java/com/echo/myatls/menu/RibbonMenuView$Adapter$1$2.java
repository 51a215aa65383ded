package com.echo.myatls.menu;

import android.content.DialogInterface;
import android.view.View;

/**
 * Yes button of the video download dialog. It downloads the row's video into the videos folder
 * under its file name.
 */
class RibbonMenuView$Adapter$1$2 implements android.content.DialogInterface.OnClickListener {
	final RibbonMenuView$Adapter$1 parent;
	final View view;

	RibbonMenuView$Adapter$1$2(RibbonMenuView$Adapter$1 ribbonmenuview$adapter$1, View view1) {
		parent = ribbonmenuview$adapter$1;
		view = view1;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		RibbonMenuView.Adapter.downloadVideo(view.getContext(),
				(RibbonMenuView.RibbonMenuItem) parent.adapter.menuView.filteredItems.get(parent.position));
	}
}
