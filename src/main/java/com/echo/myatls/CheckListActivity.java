/*
 * Shows the checklist sections of one chapter as collapsible rows. onCreate reads the extras and
 * sets the header, then loadChecklist parses checklists.xml from assets with CheckListParser. It
 * keeps the sections of items whose chapter matches and calls populateSections. populateSections
 * inflates one row per section, with a checkbox titled by the section name and a body listing its
 * entries. Tapping a row shows or hides the body and turns the arrow image.
 */
package com.echo.myatls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.echo.myatls.checklists.CheckListParser;
import com.echo.myatls.checklists.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckListActivity extends BaseContentActivity {
	
	private String title;
	private int chapter;
	private LinearLayout listContainer;
	
	/**
	 * Maps each section name to its entries; loadChecklist fills it and populateSections reads it.
	 * Because it is a HashMap, rows appear in hash order, not in file order.
	 */
	private HashMap<String, ArrayList<String>> sections;
	Context activity;
	
	private void populateSections() {
		
		LayoutInflater vi = LayoutInflater.from(this);

		final LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Entries are indented 25 pixels on both sides with 10 below, and whole rows get 5 pixels
		// on each side.
		textParams.setMargins(25, 0, 25, 10);
		imgParams.setMargins(5, 5, 5, 5);
		imgParams.gravity = Gravity.LEFT;
		
		for (Map.Entry<String, ArrayList<String>> entry : sections.entrySet()) {
			final View checkList = vi.inflate(R.layout.key_list_cb_view, null);
			final LinearLayout sectionBody = (LinearLayout) checkList.findViewById(R.id.cb_section_body);

			// The arrow shows only when a section has entries; an empty section gets no arrow and
			// an empty body.
			if (!entry.getValue().isEmpty()) {
				checkList.findViewById(R.id.right_arrow).setVisibility(View.VISIBLE);
				
				for (int i = 0; i < entry.getValue().size(); i++) {
					
					FontedTextFoo text = new FontedTextFoo(checkList.getContext());
					// Each entry is shown with a leading dash.
					text.setText("-" + entry.getValue().get(i).toString());
					sectionBody.addView(text, textParams);
				}
			}
			
			checkList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					ImageView arrowView = (ImageView) v.findViewById(R.id.right_arrow);

					// The arrow is rebuilt from the original drawable on each click, not from the
					// view's current image, so rotations never accumulate: it turns -90 degrees
					// when the body opens and 0 when it closes.
					final Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
					Matrix matrix = new Matrix();

					// Toggles between VISIBLE and GONE; GONE also frees the body's space in the
					// list.
					if (sectionBody.getVisibility() == View.VISIBLE) {
						sectionBody.setVisibility(View.GONE);
						matrix.postRotate(0);
					} else {
						sectionBody.setVisibility(View.VISIBLE);
						matrix.postRotate(-90);
					}

					final Bitmap dstBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

					arrowView.setImageBitmap(dstBitmap);
				}
			});

			final CheckBox checkBox = (CheckBox) checkList.findViewById(R.id.cb_title);
			checkBox.setText(entry.getKey().toString());
            checkBox.setTypeface(Typeface.createFromAsset(getAssets(), "FrutigerLTStd-Cn.otf"));
            checkBox.setTextColor(getResources().getColor(android.R.color.white));
            checkList.setLayoutParams(imgParams);
			listContainer.addView(checkList);
		}		
	}
	
	private void loadChecklist() {
		
		try {
			
			// The map is reset before parsing, so an IOException leaves it empty and
			// populateSections is never called, leaving the list empty.
			sections = new HashMap<String, ArrayList<String>>();
			InputStream assetInputStream= getAssets().open("checklists.xml");
			
			CheckListParser parser = new CheckListParser();
			ArrayList<Item> items = parser.parse(assetInputStream);
			assetInputStream.close();
			
			for(int i = 0; i < items.size(); i++){
				if(items.get(i).chapter == chapter){
					for(int j = 0; j < items.get(i).sections.size(); j++){
						HashMap<String, ArrayList<String>> map = items.get(i).sections.get(j);
						for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) { 
							// When several sections share a name, the first one found keeps its
							// entries and later ones are dropped.
							if(!sections.containsKey(entry.getKey().toString())){
								sections.put(entry.getKey().toString(), entry.getValue());
							}
						}
					}
				}
			}
			
			populateSections();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_content_layout);
		
		activity = this;
		
		Bundle bundle = getIntent().getExtras();
		
		title = bundle.getString("title");
		chapter = bundle.getInt("chapter");

		ImageView imageView = (ImageView) findViewById(R.id.header_image_view);
		imageView.setImageResource(bundle.getInt("icon"));
		
		int icon = bundle.getInt("icon");
		updateHeader(title, "Chapter " + chapter, icon);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		listContainer = (LinearLayout) findViewById(R.id.content_container);
		loadChecklist();		
	}
}
