/*
 * Scoring screen whose clickable RelativeLayout rows sit two levels under questions_container. A
 * tap highlights that row, clears the highlight on its RelativeLayout siblings, and derives a
 * score from the row's position among its siblings. The row's id picks one of three slots to hold
 * that score, and the sum of the slots is shown in display.
 */
package com.echo.myatls.resources;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.echo.myatls.BaseContentActivity;
import com.echo.myatls.FontedTextFoo;
import com.echo.myatls.R;

public class ComaCalcActivity extends BaseContentActivity implements View.OnClickListener {
	FontedTextFoo display;
	private String pageName;
	int total = 0;
	/**
	 * The two arrays are indexed together per slot; a slot's old value is subtracted before the
	 * new one is added, so answering again replaces rather than accumulates.
	 */
	boolean[] slotFilled = {false, false, false};
	int[] slotValues = {0, 0, 0};
	
	public void onClick(View v) {
		ViewGroup parent = (ViewGroup) v.getParent();
		for (int i = 0; i < parent.getChildCount(); ++i) {
			View nextChild = parent.getChildAt(i);
			if(nextChild instanceof RelativeLayout)
			   nextChild.setBackgroundColor(getResources().getColor(R.color.default_bg));
		}
		v.setBackgroundColor(getResources().getColor(R.color.accent));	
		int id = v.getId();
	  	int scoreCount = 0;
	    int count = parent.getChildCount();		    
	    for (int i = 0; i < count; i++) {
	    	if(parent.getChildAt(i)==v){
	    		// Scores count from the bottom over every child, rows or not: the last child
	    		// scores 1 and the first scores the child count, e.g. index 1 of 6 children scores
	    		// 5.
	    		scoreCount = count-i;
	    		break;
	    	}
	    }
		// A row whose id is in none of the three lists is highlighted but changes no score.
		if (id == R.id.q1_1 || id == R.id.q2_5 || id == R.id.q3_2  || id == R.id.q4_3) {
			if (slotFilled[0])
				total -= slotValues[0];
			slotFilled[0] = true;
			slotValues[0] = scoreCount;
			total += slotValues[0];
		}
		if (id == R.id.q1_6 || id == R.id.q2_6 || id == R.id.q3_6 || id == R.id.q4_6 || id == R.id.q5_6 || id == R.id.q6_6  ) {
			if (slotFilled[1])
				total -= slotValues[1];
			slotFilled[1] = true;
			slotValues[1] = scoreCount;
			total += slotValues[1];
		}
		if (id == R.id.q1_11 || id == R.id.q2_10  || id == R.id.q3_10 || id == R.id.q4_10 || id == R.id.q5_10) {
			if (slotFilled[2])
				total -= slotValues[2];
			slotFilled[2] = true;
			slotValues[2] = scoreCount;
			total += slotValues[2];
		}
		display.setText(Integer.toString(total));
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coma_calculator);
		display = (FontedTextFoo) findViewById(R.id.display);
		
		Bundle b = getIntent().getExtras();
		pageName = b.getString("name");
		updateHeader(pageName, "Resources", R.drawable.help);
		
		LinearLayout outerContainer = (LinearLayout)findViewById(R.id.questions_container);		
		// Only RelativeLayouts directly inside LinearLayout children of the container get this
		// activity as their click listener.
		for(int i=0; i < outerContainer.getChildCount(); i++){
			if(outerContainer.getChildAt(i) instanceof LinearLayout){
				LinearLayout nextContainer = (LinearLayout)outerContainer.getChildAt(i);
				for(int j=0; j<nextContainer.getChildCount(); j++){
					if(nextContainer.getChildAt(j) instanceof RelativeLayout){
						nextContainer.getChildAt(j).setOnClickListener(this);
					}
				}
			}
		}		
	}

}
