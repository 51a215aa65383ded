/*
 * Shows a survey as expandable sections. onCreate reads the title, chapter, icon and a serialized
 * list of maps from section name to item texts, and populateSections adds one header per map
 * entry. Tapping a header fills its hidden layout with the items on first use and toggles it
 * afterwards. A LEMON Assessment title is handed to SkillsActivity with lemon.html instead.
 */
package com.echo.myatls;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SurveyActivity extends BaseContentActivity {
	private String surveyTitle;
	private int chapterNumber;
	private ArrayList<HashMap<String, ArrayList<String>>> sections;

	private LinearLayout container;

	ArrayList<String> selectedItems = new ArrayList<String>();
	/**
	 * Shared by every section: item texts already inflated, with a parallel true flag for each.
	 */
	ArrayList<Boolean> selectedFlags = new ArrayList<Boolean>();

	private void populateSections() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		// The outer loop walks the list in order; within one map, entry order follows HashMap
		// iteration, not insertion.
		for (int i = 0; i < sections.size(); i++) {
			for (final Map.Entry<String, ArrayList<String>> entry : sections.get(i)
					.entrySet()) {

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				View sectionView = inflater.inflate(R.layout.section_header,
						null);
				final LinearLayout linearLayout = (LinearLayout) sectionView
						.findViewById(R.id.hiddenLayout);
				((FontedTextFoo) sectionView.findViewById(R.id.sectionNameText))
						.setText(entry.getKey().toString());
				lp.setMargins(0, 0, 0, 5);
				// The item area is inset 25 pixels on each side, and each header gets a 5-pixel
				// bottom gap.
				params.setMargins(25, 0, 25, 0);
				linearLayout.setLayoutParams(params);
				sectionView.setLayoutParams(lp);
				sectionView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Example with items A and B: the first tap finds neither recorded, so it
						// inflates both rows and records them. The second tap finds A already
						// recorded, flips the layout's visibility and stops, and later taps keep
						// flipping it.
						if (entry.getValue().size() > 0) {
							for (int x = 0; x < entry.getValue().size(); x++) {
								if (!selectedItems.contains(entry.getValue()
										.get(x))) {
									View itemView = inflater.inflate(
											R.layout.survey_content_template,
											null);
									((FontedTextFoo) itemView
											.findViewById(R.id.itemName))
											.setText(entry.getValue().get(x));
									linearLayout.addView(itemView);
									selectedItems.add(entry.getValue().get(x));
									selectedFlags.add(true);
								} else {
									// items already added: toggle the section instead
									if (linearLayout.getVisibility() == View.VISIBLE) {
										linearLayout.setVisibility(View.GONE);
									} else {
										linearLayout.setVisibility(View.VISIBLE);
									}
									break;
								}
							}
						}
					}
				});
				container.addView(sectionView);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_survey);
		Bundle extras = getIntent().getExtras();
		surveyTitle = extras.getString("title");
		if (surveyTitle.equals("LEMON Assessment")) {
			Intent intent = new Intent(this, SkillsActivity.class);
			// The existing extras are reused, so SkillsActivity receives the same title and
			// chapter along with the fixed page.
			extras.putString("url", "lemon.html");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(extras);
			startActivity(intent);
			finish();
		}
		chapterNumber = extras.getInt("chapter");

		// deets must hold the ArrayList of HashMaps this cast expects; the cast is unchecked, so a
		// different shape fails later when entries are read.
		sections = (ArrayList<HashMap<String, ArrayList<String>>>) extras
				.getSerializable("deets");

		ImageView bannerImage = (ImageView) findViewById(R.id.bannerImage);
		bannerImage.setImageResource(extras.getInt("icon"));

		updateHeader(surveyTitle, "Chapter " + chapterNumber,
				extras.getInt("icon"));

		container = (LinearLayout) findViewById(R.id.contentLayout);
		populateSections();
	}
}
