/*
 * Lists the key summary points of one chapter as numbered rows. onCreate reads the title, chapter
 * and icon extras and sets the header. populateItems then looks up the chapter's array of string
 * resource ids and inflates one row per id into content_container. Chapters are 1-based and map to
 * thirteen arrays, so the chapter extra has to lie between 1 and 13.
 */
package com.echo.myatls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import timber.log.Timber;

public class ChapterSummary extends BaseContentActivity {

	private String title;
	private int chapter;
	private LinearLayout container;
	
	/**
	 * One array of string resource ids per chapter; the order of the ids is the order in which the
	 * rows appear.
	 */
	private int[] chapter1Ids = {	R.string.c1_summary_1,
									R.string.c1_summary_2,
									R.string.c1_summary_3,
									R.string.c1_summary_4,
									R.string.c1_summary_5,
									R.string.c1_summary_6,
									R.string.c1_summary_7	};

	private int[] chapter2Ids = {	R.string.c2_summary_1,
									R.string.c2_summary_2,
									R.string.c2_summary_3,
									R.string.c2_summary_4,
									R.string.c2_summary_5,
									R.string.c2_summary_6,
									R.string.c2_summary_7,
									R.string.c2_summary_8,
									R.string.c2_summary_9	};
	
	private int[] chapter3Ids = {	R.string.c3_summary_1,
									R.string.c3_summary_2,
									R.string.c3_summary_3,
									R.string.c3_summary_4,
									R.string.c3_summary_5,
									R.string.c3_summary_6,
									R.string.c3_summary_7,
									R.string.c3_summary_8	};

	private int[] chapter4Ids = {	R.string.c4_summary_1,
									R.string.c4_summary_2,
									R.string.c4_summary_3	};

	private int[] chapter5Ids = {	R.string.c5_summary_1,
									R.string.c5_summary_2,
									R.string.c5_summary_3,
									R.string.c5_summary_4,
									R.string.c5_summary_5,
									R.string.c5_summary_6	};

	private int[] chapter6Ids = {	R.string.c6_summary_1,
									R.string.c6_summary_2,
									R.string.c6_summary_3,
									R.string.c6_summary_4,
									R.string.c6_summary_5	};
	
	private int[] chapter7Ids = {	R.string.c7_summary_1,
									R.string.c7_summary_2,
									R.string.c7_summary_3,
									R.string.c7_summary_4,
									R.string.c7_summary_5	};
	
	private int[] chapter8Ids = {	R.string.c8_summary_1,
									R.string.c8_summary_2,
									R.string.c8_summary_3,
									R.string.c8_summary_4,
									R.string.c8_summary_5	};
	
	private int[] chapter9Ids = {	R.string.c9_summary_1,
									R.string.c9_summary_2,
									R.string.c9_summary_3,
									R.string.c9_summary_4,
									R.string.c9_summary_5	};
	
	private int[] chapter10Ids = {	R.string.c10_summary_1,
									R.string.c10_summary_2,
									R.string.c10_summary_3	};
	
	private int[] chapter11Ids = {	R.string.c11_summary_1,
									R.string.c11_summary_2,
									R.string.c11_summary_3,
									R.string.c11_summary_4,
									R.string.c11_summary_5	};
	
	private int[] chapter12Ids = {	R.string.c12_summary_1,
									R.string.c12_summary_2,
									R.string.c12_summary_3,
									R.string.c12_summary_4,
									R.string.c12_summary_5,
									R.string.c12_summary_6	};
	
	private int[] chapter13Ids = {	R.string.c13_summary_1,
									R.string.c13_summary_2	};
	
	/**
	 * Holds the per-chapter arrays as Object so that int arrays of different sizes fit in one
	 * table; index 0 is chapter 1. It must be declared after the arrays, because field
	 * initializers run in declaration order and an earlier position would capture nulls.
	 */
	private Object[] chapterItemIds= {	chapter1Ids, chapter2Ids, chapter3Ids, 
										chapter4Ids, chapter5Ids, chapter6Ids,
										chapter7Ids, chapter8Ids, chapter9Ids,
										chapter10Ids, chapter11Ids, chapter12Ids,
										chapter13Ids	};
	
	private void populateItems() 
	{
		Timber.d("ChapterSummary " + chapter);
		
		// Chapter 4 gives index 3, which selects chapter4Ids and produces three rows numbered 1 to
		// 3.
		int[] chapterItemIds = (int[]) this.chapterItemIds[chapter - 1];
		
		for(int i = 0; i < chapterItemIds.length; i++) {
			// Create 1 Linear Layout for each row
			LinearLayout rowView = new LinearLayout(this);
			
			LayoutInflater inflater = LayoutInflater.from(this);
			// With attachToRoot true, the inflated layout is added to rowView and rowView itself
			// is returned, so the lookups below search only this row.
			View inflatedView = inflater.inflate(R.layout.key_list_sum_view, rowView, true);
			
			FontedTextFoo listIndex = (FontedTextFoo) inflatedView.findViewById(R.id.list_index);
			// The shown index is 1-based, while the array index is 0-based.
			listIndex.setText(Integer.toString(i + 1));
			
			FontedTextFoo listText = (FontedTextFoo) inflatedView.findViewById(R.id.list_text);
			// The int overload of setText treats the value as a string resource id and loads its
			// text.
			listText.setText(chapterItemIds[i]);
			
			container.addView(rowView);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_content_layout);

		Bundle bundle = getIntent().getExtras();
		
		title = bundle.getString("title");
		chapter = bundle.getInt("chapter");
		
		int icon = bundle.getInt("icon");
		updateHeader(title, "Chapter " + chapter, icon);

		container = (LinearLayout) findViewById(R.id.content_container);

		// Runs after container is set, since populateItems adds its rows to it.
		populateItems();
	}
}
