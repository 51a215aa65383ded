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
 * Row click handler. Type, title and chapter all come from the item at position in filteredItems,
 * and title fills both "title" and "name".
 */
class RibbonMenuView$Adapter$3
	implements android.view.View.OnClickListener {
	final RibbonMenuView.Adapter adapter;
	final int position;

	RibbonMenuView$Adapter$3(RibbonMenuView.Adapter adapter1, int i) {
		adapter = adapter1;
		position = i;
	}

	public void onClick(View view) {
		int i = ((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).type;
		String s = ((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).title;
		String s1 = ((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).title;
		int j = ((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("title", s);
		bundle.putString("name", s1);
		bundle.putInt("chapter", j);
		// Cases follow the RelativeItem codes: 0 algorithm, 2 checklist, 3 resources, 4 summary, 5
		// survey, 6 video.
		switch (i) {
		case 0: // '\0'
			intent.setClass(view.getContext(), com.echo.myatls.AlgorithmActivity.class);
			bundle.putInt("icon", R.drawable.box_activitysheet);
			intent.putExtras(bundle);
			// Chapter 1 always opens. Other chapters open only when RibbonMenuView.access$600
			// returns false; otherwise a purchase prompt shows. The context must be a
			// PurchaseActivity.
			if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
					|| !RibbonMenuView.access$600(adapter.menuView)) {
				view.getContext().startActivity(intent);
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), s);
			} else {
				AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
			}
			break;

		case 2: // '\002'
			intent.setClass(view.getContext(), com.echo.myatls.CheckListActivity.class);
			bundle.putInt("icon", R.drawable.box_checklistsheet);
			intent.putExtras(bundle);
			if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
					|| !RibbonMenuView.access$600(adapter.menuView)) {
				view.getContext().startActivity(intent);
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), s);
			} else {
				AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
			}
			break;

		case 3: // '\003'
			if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
					|| !RibbonMenuView.access$600(adapter.menuView)) {
				// createIntentForTitle replaces the intent, so the bundle above is dropped and chapter is
				// added again.
				intent = ResourcesFragment.createIntentForTitle(s, adapter.menuView.resources);
				Bundle bundle1 = intent.getExtras();
				bundle1.putInt("chapter", j);
				intent.putExtras(bundle1);
				view.getContext().startActivity(intent);
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), s);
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
				// For example, chapter 3 is tracked as "Chapter 3 Summary".
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), (new StringBuilder()).append("Chapter ")
						.append(j).append(" Summary").toString());
			} else {
				AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
			}
			break;

		case 5: // '\005'
			String s2 = "Checking title to see if skill: "+s;
			// getSkillStationUrl returns the string "404" when the title is no skill station. That
			// sends the item to SurveyActivity instead of SkillsActivity.
			String s3 = RibbonMenuView.getSkillStationUrl(s, view.getContext());
			if(!s3.equals("404")) {
				s2 = "Skills Station Found. name: "+s+" url: "+s3;
				intent.setClass(view.getContext(), com.echo.myatls.SkillsActivity.class);
				bundle.putString("url", s3);
				// Only the skills route receives the url and the menu's parentId.
				bundle.putInt("parent", adapter.menuView.parentId);
			}
			else {
				s2 = "Not a skill station name: "+s;
				intent.setClass(view.getContext(), com.echo.myatls.SurveyActivity.class);
			}
			bundle.putInt("icon", R.drawable.box_survey);
			// Both routes get the survey icon and the item's details under "deets".
			bundle.putSerializable("deets",
					((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).details);
			intent.putExtras(bundle);
			if (((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).chapter == 1
					|| !RibbonMenuView.access$600(adapter.menuView)) {
				view.getContext().startActivity(intent);
				MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), s);
			} else {
				AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
			}
			break;

		case 6: // '\006'
			// Local videos must already exist on the device. Remote ones open directly with
			// data[0] as the url.
			if (!((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position)).isRemote) {
				if (!RibbonMenuView.Adapter
						.isVideoAvailable((RibbonMenuView.RibbonMenuItem) adapter.menuView.filteredItems.get(position))) {
					// The local file is missing, so offer a download. Yes goes to
					// RibbonMenuView$Adapter$3$2, and No only dismisses.
					AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
					builder.setTitle("File Not Found");
					builder.setMessage("This video was not found locally.\nWould you like to download it now?")
							.setCancelable(false)
							.setPositiveButton("Yes", new RibbonMenuView$Adapter$3$2(this, view))
							.setNegativeButton("No", new RibbonMenuView$Adapter$3$1(this));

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
						MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), s);
					} else {
						AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
					}
				}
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
					MixPanelUtil.trackViewedScreen(adapter.menuView.getTrackingContext(), s);
				} else {
					AlertUtil.showPurchasePrompt((PurchaseActivity) view.getContext());
				}
			}
			break;

		// Type 1 and unknown types do nothing on click.
		case 1: // '\001'
		default:
			break;
		}
	}
}
