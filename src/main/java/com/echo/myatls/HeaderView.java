package com.echo.myatls;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of a content screen: the chapter or label, the icon and the title. With a chapter it
 * also offers the just-in-time popup of the item's related items.
 */
public class HeaderView extends LinearLayout {

	private ImageView iconView;
	private TextView chapterText;
	private TextView titleText;
	private View relevantsButton;
	private MenuPopDown.DemoPopupWindow popup;

	public HeaderView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(getResources().getColor(R.color.RibbonPanelBlue));
		setPadding(8, 8, 8, 8);
		LayoutInflater.from(context).inflate(R.layout.header_view, this, true);
		iconView = (ImageView) findViewById(R.id.header_icon);
		chapterText = (TextView) findViewById(R.id.header_chapter);
		titleText = (TextView) findViewById(R.id.header_title);
		relevantsButton = findViewById(R.id.header_relevants_button);
		relevantsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.show(0, 0);
			}
		});
	}

	/**
	 * Chapter form: stores the chapter (1-based) and title that MenuPopDown reads, then builds the
	 * popup on the header's button. The popup hides the button when the item has no related items.
	 */
	public void setChapterAndName(int chapter, int iconResId, String title) {
		setLabel("Chapter " + chapter, iconResId, title);

		PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
				.putInt("menu_relevants_chapter", chapter)
				.putString("menu_relevants_title", title)
				.commit();

		relevantsButton.setVisibility(View.VISIBLE);
		popup = new MenuPopDown.DemoPopupWindow(relevantsButton);
		popup.category = "Just-In-Time";
	}

	/**
	 * Label form ("Resources", "Skill IV"): no chapter is known, so no popup is offered.
	 */
	public void setChapterAndName(String label, int iconResId, String title) {
		setLabel(label, iconResId, title);
		relevantsButton.setVisibility(View.GONE);
	}

	private void setLabel(String label, int iconResId, String title) {
		chapterText.setText(label);
		iconView.setImageResource(iconResId);
		titleText.setText(title);
	}
}
