package com.echo.myatls.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.echo.myatls.PurchaseActivity;
import com.echo.myatls.R;
import com.echo.myatls.tabs.ResourcesFragment;
import com.echo.myatls.util.AlertUtil;
import com.echo.myatls.util.MixPanelUtil;

/**
 * Click handler for a result row. type uses the RelativeItem codes: 0 algorithm, 2 checklist, 3
 * resources, 4 summary, 5 survey, 6 video.
 */
class RibbonMenuView$Adapter$1
	implements android.view.View.OnClickListener {
	final RibbonMenuView.Adapter adapter;
	final int position;
	final String title;
	final int type;

	RibbonMenuView$Adapter$1(RibbonMenuView.Adapter adapter1, int i, String s, int j) {
		adapter = adapter1;
		position = i;
		title = s;
		type = j;
	}

	public void onClick(View view) {
		// chapter is read from filteredItems at click time, at the position bound to this row.
		int i = ((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("name", title);
		bundle.putInt("chapter", i);
		switch (type) {
		case 0: // '\0'
			intent.setClass(view.getContext(), com.echo.myatls.AlgorithmActivity.class);
			bundle.putInt("icon", R.drawable.box_activitysheet);
			intent.putExtras(bundle);
			// Chapter 1 always opens. Other chapters open only when RibbonMenuView.access$600
			// returns false; otherwise a purchase prompt shows. The view's context must be a
			// PurchaseActivity for this cast.
			if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
					|| !RibbonMenuView.access$600(adapter.menuView)) {
				view.getContext().startActivity(intent);
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
			} else {
				AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
			}
			break;

		// Type 1 and unknown types do nothing on click.
		case 1: // '\001'
		default:
			break;

		case 2: // '\002'
			intent.setClass(view.getContext(), com.echo.myatls.CheckListActivity.class);
			bundle.putInt("icon", R.drawable.box_checklistsheet);
			intent.putExtras(bundle);
			if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
					|| !RibbonMenuView.access$600(adapter.menuView)) {
				view.getContext().startActivity(intent);
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
			} else {
				AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
			}
			break;

		case 3: // '\003'
			if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
					|| !RibbonMenuView.access$600(adapter.menuView)) {
				// createIntentForTitle supplies a new intent, so the bundle built above is dropped and
				// chapter has to be put back in.
				intent = ResourcesFragment.createIntentForTitle(title, adapter.menuView.resources);
				Bundle bundle1 = intent.getExtras();
				bundle1.putInt("chapter", i);
				intent.putExtras(bundle1);
				view.getContext().startActivity(intent);
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
			} else {
				AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
			}
			break;

		case 4: // '\004'
			intent.setClass(view.getContext(), com.echo.myatls.ChapterSummary.class);
			bundle.putInt("icon", R.drawable.box_summarysheet);
			intent.putExtras(bundle);
			if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
					|| !RibbonMenuView.access$600(adapter.menuView)) {
				view.getContext().startActivity(intent);
				// Tracked under a chapter label; for example, chapter 3 gives "Chapter 3 Summary".
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), (new StringBuilder()).append("Chapter ")
						.append(i).append(" Summary").toString());
			} else {
				AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
			}
			break;

		case 5: // '\005'
			intent.setClass(view.getContext(), com.echo.myatls.SurveyActivity.class);
			bundle.putInt("icon", R.drawable.box_survey);
			bundle.putSerializable("deets",
					((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).details);
			intent.putExtras(bundle);
			if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
					|| !RibbonMenuView.access$600(adapter.menuView)) {
				view.getContext().startActivity(intent);
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
			} else {
				AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
			}
			break;

		case 6: // '\006'
			// Local videos must already be on the device. Remote ones go straight to the player
			// with data[0] as the url.
			if (!((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).isRemote) {
				if (!RibbonMenuView.Adapter
						.isVideoAvailable((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position))) {
					// The local file is missing, so ask before downloading. Yes is handled by
					// RibbonMenuView$Adapter$1$2, and No only closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
					builder.setTitle("File Not Found");
					builder.setMessage("This video was not found locally.\nWould you like to download it now?")
							.setCancelable(false)
							.setPositiveButton("Yes", new RibbonMenuView$Adapter$1$2(this, view))
							.setNegativeButton("No", new RibbonMenuView$Adapter$1$1(this));

					AlertDialog alertdialog = builder.create();
					alertdialog.show();
				} else {
					intent.setClass(view.getContext(), com.echo.myatls.VideosActivity.class);
					bundle.putInt("icon", R.drawable.box_videosheet);
					bundle.putString(
							"url",
							(String) ((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems
									.get(position)).data[0]);
					intent.putExtras(bundle);
					if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
							|| !RibbonMenuView.access$600(adapter.menuView)) {
						view.getContext().startActivity(intent);
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
				}
			} else {
				intent.setClass(view.getContext(), com.echo.myatls.VideosActivity.class);
				bundle.putString(
						"url",
						(String) ((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems
								.get(position)).data[0]);
				intent.putExtras(bundle);
				if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
						|| !RibbonMenuView.access$600(adapter.menuView)) {
					view.getContext().startActivity(intent);
					MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), title);
				} else {
					AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
				}
			}
			break;
		}
	}
}
