package com.echo.myatls.menu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search-box watcher. It rebuilds filteredItems from menuItems on every edit and hides the results
 * list when nothing matches.
 */
class RibbonMenuView$1 implements TextWatcher {
	final RibbonMenuView menuView;

	RibbonMenuView$1(RibbonMenuView ribbonmenuview) {
		menuView = ribbonmenuview;
	}

	public void afterTextChanged(Editable editable) {
		((RibbonMenuView.Adapter) menuView.resultsList.getAdapter()).notifyDataSetChanged();
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
		menuView.filteredItems.clear();
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		menuView.filteredItems.clear();
		for (int i1 = 0; i1 < menuView.menuItems.size(); i1++) {
			RibbonMenuView.RibbonMenuItem ribbonmenuitem = (RibbonMenuView.RibbonMenuItem) menuView.menuItems.get(i1);
			// Case-insensitive substring match. An empty query matches nothing, so clearing the
			// box hides the list.
			if (ribbonmenuitem.title.toLowerCase().contains(menuView.searchField.getText().toString().toLowerCase())
					&& menuView.searchField.getText().toString().length() != 0)
				menuView.filteredItems.add(ribbonmenuitem);
		}

		// 8 is View.GONE and 0 is View.VISIBLE.
		if (menuView.filteredItems.size() == 0)
			menuView.resultsList.setVisibility(8);
		else
			menuView.resultsList.setVisibility(0);
	}
}
