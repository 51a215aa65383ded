/*
 * Lays out, inside one RelativeLayout, a stepwise decision panel: a definition panel, then text
 * panels alternating with two-button rows, stacked by BELOW rules on fixed ids (420, 999 plus
 * tier, 666 plus tier). The shared choices list records one boolean per answered row. The
 * constructor draws only tier 0. A button click in setupTiers cuts choices back to the answers
 * before its own tier, appends its answer and calls setupTiers with one more tier, which removes
 * every child and redraws from the top, reading choices to pick each later tier's text and to
 * highlight answered buttons. checkStep hides tier 0's left button and stops the redraw at tier 2
 * once two answers exist.
 */
package com.echo.myatls.algorithms;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.echo.myatls.FontedTextFoo;
import com.echo.myatls.R;

import java.util.ArrayList;

/**
 * The BELOW rules point at fixed ids, so every redraw must give the definition panel, text panels
 * and button rows the same ids, or the vertical stacking falls apart.
 */
public class Ch62AlgView extends RelativeLayout {
	/**
	 * Shown alone in the top panel built by buildDefinition.
	 */
	String definitionText = "Definition: GCS Score 9-12";
	/**
	 * Tier 0 text, drawn both by the constructor and by tier 0 of setupTiers.
	 */
	String initialExamText = "Initial Examination\n\n" +
			 "-Same as for mild head injury, plus baseline bloodwork\n" +
			 "-CT scan of the head is obtained in all cases\n" +
			 "-Admit to a facility capable of definitive neurological care\n";
	/**
	 * Tier 1 text when choices[0] is true.
	 */
	String improvedText = "t2a";
	/**
	 * Tier 1 text when choices[0] is false; because checkStep hides tier 0's left button, the
	 * right button's false is the answer normally recorded.
	 */
	String afterExamText = "After Examination\n\n" +
			 "-Frequent neurologic checks\n" +
			 "-Follow-up CT scan if condition deteriorates or preferably before discharge\n" ;
	/**
	 * Tier 2 text when choices[1] is true, that is, after the left (improves) button of tier 1.
	 */
	String dischargeText = "-Discharge when appropriate\n" +
			 "-Follow-up clinic\n";
	/**
	 * Tier 2 text when choices[1] is false, after the right (deteriorates) button of tier 1.
	 */
	String deterioratingText = "-If the patient stops following simple commands, repeat\n" +
			 "-CT scan and manage per severe brain injury protocol\n";
	/**
	 * One shared instance is handed to every text view, so changing it affects all of them.
	 */
	RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Index i holds the answer given at tier i, with true meaning the left button. Each tier's
	 * buttons in setupTiers trim the list so that setupTiers(step) runs with step-1 entries.
	 */
	private ArrayList<Boolean> choices = new ArrayList<Boolean>();
	Context context;
	/**
	 * Draws the definition and tier 0 directly instead of calling setupTiers; its buttons append
	 * to the still-empty list rather than clearing it.
	 */
	public Ch62AlgView(Context context) {
		super(context);
		this.context = context;

		buildDefinition();
		choices.clear();

		 // Receives the BELOW 999 rule so the button row sits under the tier 0 text panel.
		 RelativeLayout.LayoutParams tiereparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			tiereparams.setMargins(5, 5, 5, 5);
			RelativeLayout.LayoutParams secondtiereparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			secondtiereparams.setMargins(5, 5, 5, 5);
			
			// Width 0 with weight 1 splits the row evenly, so each of the two buttons takes half;
			// both buttons share this instance.
			LinearLayout.LayoutParams linlayoutparams = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
			linlayoutparams.setMargins(5, 5, 5, 5);
			
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			// Anchors the tier 0 text panel under the definition panel, id 420.
			layoutparams.addRule(RelativeLayout.BELOW, 420);
 
					LinearLayout textll = new LinearLayout(this.context);
					// Same id setupTiers gives tier 0's text (999 + 0), so both code paths produce
					// identical rules.
					textll.setId(999);
					tiereparams.addRule(RelativeLayout.BELOW, 999);
					textll.setBackgroundColor(getResources().getColor(
							R.color.holo_blue));
					textll.setLayoutParams(layoutparams);
					FontedTextFoo txt = new FontedTextFoo(this.context);
					txt.setTextColor(getResources().getColor(R.color.title_text));
					txt.setText(initialExamText);
					txt.setPadding(55, 0, 0, 0);
					txt.setLayoutParams(this.fillParams);
					textll.addView(txt);
					this.addView(textll);
					 
 
			LinearLayout tl6 = new LinearLayout(this.context);
			// 666 + tier 0, the id that tier 1's text panel is placed below in setupTiers.
			tl6.setId(666);
			tl6.setLayoutParams(tiereparams);
			tl6.setOrientation(LinearLayout.HORIZONTAL);
			
			FontedTextFoo yes2 = new FontedTextFoo(this.context);
			yes2.setText("NEXT");
			yes2.setPadding(0, 0, 25, 0);
			yes2.setTextSize(25);
			yes2.setGravity(Gravity.RIGHT);
			yes2.setTextColor(getResources().getColor(android.R.color.white));
			yes2.setLayoutParams(linlayoutparams);
			yes2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// choices is empty here, so this becomes choices[0]; setupTiers(2) then
					// rebuilds the screen with tiers 0 and 1.
					choices.add(true);
					setupTiers(2);
				}
			});

			FontedTextFoo no2 = new FontedTextFoo(this.context);
			no2.setPadding(0, 0, 25, 0);
			no2.setText("NEXT");
			no2.setTextSize(25);
			no2.setGravity(Gravity.RIGHT);
			no2.setTextColor(getResources().getColor(android.R.color.white));
			no2.setLayoutParams(linlayoutparams);
			no2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					choices.add(false);
					setupTiers(2);
				}
			});
			// Both start grey because no answer exists yet.
			yes2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
			no2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
			tl6.addView(yes2);
			tl6.addView(no2);

			// With choices empty and tn 0, checkStep hides yes2 and returns false, so the row is
			// added with only the right NEXT visible.
			if (checkStep(0, choices, yes2)) {
				return;
			} else {

				this.addView(tl6);

			}
			
	}
	/**
	 * Adds the panel with id 420 that tier 0's text anchors to; runs first in the constructor and
	 * again at the start of every setupTiers redraw.
	 */
	private void buildDefinition(){
		LinearLayout deftextll = new LinearLayout(this.context);
			deftextll.setId(420);
		 RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		 
		deftextll.setBackgroundColor(getResources().getColor(
				R.color.holo_blue));
		deftextll.setLayoutParams(layoutparams);
		FontedTextFoo deftxt = new FontedTextFoo(this.context);
		deftxt.setTextColor(getResources().getColor(R.color.title_text));
		deftxt.setText(definitionText);
		deftxt.setPadding(55, 0, 0, 25);
		deftxt.setLayoutParams(this.fillParams);
		deftextll.addView(deftxt);
		this.addView(deftextll);
	}
	// Hides the left button of the first tier; returns true once the last tier is reached.
	private static boolean checkStep(int tn, ArrayList<Boolean> choices,
			FontedTextFoo btn) {
		try {
			String state = Integer.toString(choices.size()) + ":";
			state = state + Integer.toString(tn) + ":";
			state = state
					+ Boolean
							.toString(choices.get(choices.size() - 1));

		} catch(Exception e) {
			e.printStackTrace();
		}

		// Worked case: setupTiers(3) after answers [false, true] calls this with tn 2 and size 2,
		// so it returns true and the caller returns before adding that tier's button row.
		if (tn == 0) {
			btn.setVisibility(View.INVISIBLE);
		} if (choices.size() == 2 && tn == 2) {
			return true;
		}
			return false;
	}

	/**
	 * Rebuilds every view for tiers 0 through step-1 in one pass. Non-last tiers read
	 * choices.get(tableindex), and tiers 1 and 2 read the previous answer, so choices must hold at
	 * least step-1 entries or get throws.
	 */
	private void setupTiers(int step) {
	
		
		// tiereparams, secondtiereparams and thirdtiereparams carry the BELOW rules for the button
		// rows of tiers 0, 1 and 2; new objects each call keep rules from earlier redraws from
		// piling up.
		RelativeLayout.LayoutParams tiereparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		tiereparams.setMargins(5, 5, 5, 5);
		RelativeLayout.LayoutParams secondtiereparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		secondtiereparams.setMargins(5, 5, 5, 5);
		RelativeLayout.LayoutParams thirdtiereparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		thirdtiereparams.setMargins(5, 5, 5, 5);
	 	RelativeLayout.LayoutParams fourthtiereparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		fourthtiereparams.setMargins(5, 5, 5, 5);
		RelativeLayout.LayoutParams fifthtiereparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		fifthtiereparams.setMargins(5, 5, 5, 5);
		RelativeLayout.LayoutParams sixthtiereparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		sixthtiereparams.setMargins(5, 5, 5, 5);
		RelativeLayout.LayoutParams seventhtiereparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		seventhtiereparams.setMargins(5, 5, 5, 5);
		
		LinearLayout.LayoutParams linlayoutparams = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
		linlayoutparams.setMargins(5, 5, 5, 5);
		
		
		// Params for the text panels of tiers 0, 1 and 2, each anchored below the row before it.
		RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		 
	
		
		// Only removeAllViews is under the if; buildDefinition runs on every call, so the
		// definition panel is always re-added first.
		if (this.getChildCount() != 0)
			this.removeAllViews();
			buildDefinition();
	
			// Tiers are added top-down because each one's rules refer to ids added earlier in this
			// same pass.
			for (int tableindex = 0; tableindex < step; tableindex++) {
				
				// The last tier is the one just reached and has no answer yet; for example step 2
				// marks tableindex 1 as last.
				boolean last = false;
				if (step-1 == tableindex)
					last = true;
				
				
				if (tableindex == 0) {

					LinearLayout textll = new LinearLayout(this.context);
					textll.setId(tableindex + 999);
					// The tier 0 row goes under its own text panel, id 999.
					tiereparams.addRule(RelativeLayout.BELOW, tableindex + 999);
					textll.setBackgroundColor(getResources().getColor(
							R.color.holo_blue));
					// The first text panel hangs below the definition panel.
					layoutparams1.addRule(RelativeLayout.BELOW, 420);
					textll.setLayoutParams(layoutparams1);
					FontedTextFoo txt = new FontedTextFoo(this.context);
					txt.setTextColor(getResources().getColor(R.color.title_text));
					txt.setText(initialExamText);
					txt.setPadding(55, 0, 0, 0);
					txt.setLayoutParams(this.fillParams);
					textll.addView(txt);
					this.addView(textll);
					 
					

					LinearLayout tl = new LinearLayout(this.context);
					tl.setId(tableindex + 666);
					tl.setLayoutParams(tiereparams);
					tl.setOrientation(LinearLayout.HORIZONTAL);
					
					FontedTextFoo yes = new FontedTextFoo(this.context);
					yes.setText("NEXT");
					yes.setPadding(0, 0, 25, 0);
					yes.setTextSize(25);
					yes.setGravity(Gravity.RIGHT);
					yes.setTextColor(getResources().getColor(android.R.color.white));
					yes.setLayoutParams(linlayoutparams);
					yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Clearing drops all later answers, so re-answering tier 0 restarts
							// the walk with a single entry before redrawing two tiers.
							choices.clear();
							choices.add(true);
							setupTiers(2);
						}
					});

					FontedTextFoo no = new FontedTextFoo(this.context);
					no.setPadding(0, 0, 25, 0);
					no.setText("NEXT");
					no.setTextSize(25);
					no.setGravity(Gravity.RIGHT);
					no.setTextColor(getResources().getColor(android.R.color.white));
					no.setLayoutParams(linlayoutparams);
					no.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							choices.clear();
							choices.add(false);
							setupTiers(2);
						}
					});
					// The first else pairs with the inner if and the second with if(!last):
					// answered tiers show the chosen button in dark green, e.g. choices [false] on
					// step 2 turns tier 0's right button green, while the last tier keeps both
					// grey.
					if(!last)
					if (choices.get(tableindex)) {

						yes.setBackgroundColor(getResources().getColor(
								R.color.holo_green_dark));
						no.setBackgroundColor(getResources().getColor(R.color.holo_grey));

					} else {
						yes.setBackgroundColor(getResources().getColor(R.color.holo_grey));
						no.setBackgroundColor(getResources().getColor(R.color.holo_green_dark));
					}
					else{
						yes.setBackgroundColor(getResources().getColor(R.color.holo_grey));
						no.setBackgroundColor(getResources().getColor(R.color.holo_grey));
					}
					tl.addView(yes);
					tl.addView(no);

					// tn 0 always hides yes and returns false, so this row is added with only its
					// right button visible.
					if (checkStep(tableindex, choices, yes)) {
						return;
					} else {

						this.addView(tl);

					}
				}

				if (tableindex == 1) {

					LinearLayout textll = new LinearLayout(this.context);
					textll.setId(tableindex + 999);
					secondtiereparams.addRule(RelativeLayout.BELOW,
							tableindex + 999);
					// 1 + 666 - 1 = 666, the tier 0 button row, so tier 1's text sits beneath it.
					layoutparams2.addRule(RelativeLayout.BELOW,
							tableindex + 666 - 1);

					textll.setBackgroundColor(getResources().getColor(
							R.color.holo_blue));
					textll.setLayoutParams(layoutparams2);
					FontedTextFoo txt = new FontedTextFoo(this.context);
					txt.setTextColor(getResources().getColor(R.color.title_text));
					// The tier 0 answer chooses which tier 1 text appears.
					if (choices.get(tableindex - 1))
						txt.setText(improvedText);
					else
						txt.setText(afterExamText);

					txt.setPadding(55, 0, 0, 0);
					txt.setLayoutParams(this.fillParams);
					textll.addView(txt);

					this.addView(textll);
					LinearLayout tl2 = new LinearLayout(this.context);
					tl2.setId(tableindex + 666);
					tl2.setLayoutParams(secondtiereparams);
					tl2.setOrientation(LinearLayout.HORIZONTAL);

					FontedTextFoo yes2 = new FontedTextFoo(this.context);
					yes2.setText("IF PATIENT IMPORVES (90%)");
					yes2.setTextSize(25);
					yes2.setGravity(Gravity.RIGHT);
					yes2.setPadding(0, 0, 25, 0);
					yes2.setTextColor(getResources().getColor(
							android.R.color.white));
					yes2.setLayoutParams(linlayoutparams);
					// Captures tableindex (1 here) for the listeners below.
					final int index1 = tableindex;
					yes2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Keeps only choices[0] through choices[index1-1], the tier 0 answer,
							// then appends this tier's answer, so setupTiers(3) starts with two
							// entries.
							ArrayList<Boolean> temp = new ArrayList<Boolean>();
							for (int i = 0; i < index1; i++) {
								temp.add(choices.get(i));

							}
							choices.clear();
							for (int i = 0; i < temp.size(); i++) {
								choices.add(temp.get(i));

							}
							choices.add(true);
							setupTiers(3);
						}
					});

					FontedTextFoo no2 = new FontedTextFoo(this.context);
					no2.setText("IF PATIENT DETERIORATES (10%)");
					no2.setTextSize(25);
					no2.setPadding(0, 0, 25, 0);

					no2.setGravity(Gravity.RIGHT);
					no2.setTextColor(getResources().getColor(
							android.R.color.white));
					no2.setLayoutParams(linlayoutparams);
					no2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ArrayList<Boolean> temp = new ArrayList<Boolean>();
							for (int i = 0; i < index1; i++) {
								temp.add(choices.get(i));

							}
							choices.clear();
							for (int i = 0; i < temp.size(); i++) {
								choices.add(temp.get(i));

							}
							choices.add(false);
							setupTiers(3);
						}
					});
					// Same highlight rule; on step 2 this tier is last, so both buttons stay grey.
					if(!last)
					if (choices.get(tableindex)) {
						yes2.setBackgroundColor(getResources().getColor(
								R.color.holo_green_dark));
						no2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
					} else {
						yes2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
						no2.setBackgroundColor(getResources().getColor(R.color.holo_green_dark));
					}else{
						yes2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
						no2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
					}

					tl2.addView(yes2);
					tl2.addView(no2);

					// With tn 1 checkStep neither hides a button nor stops, so the row is added.
					if (checkStep(tableindex, choices, yes2)) {
						return;
					} else {

						this.addView(tl2);

					}
				}
				if (tableindex == 2) {

					LinearLayout textll = new LinearLayout(this.context);
					textll.setId(tableindex + 999);
					thirdtiereparams.addRule(RelativeLayout.BELOW,
							tableindex + 999);
					// 2 + 666 - 1 = 667, the tier 1 button row.
					layoutparams3.addRule(RelativeLayout.BELOW,
							tableindex + 666 - 1);

					textll.setBackgroundColor(getResources().getColor(
							R.color.holo_blue));
					textll.setLayoutParams(layoutparams3);
					FontedTextFoo txt = new FontedTextFoo(this.context);
					txt.setTextColor(getResources().getColor(R.color.title_text));
					// The tier 1 answer picks the tier 2 text: true gives dischargeText, false
					// gives deterioratingText.
					if (choices.get(tableindex - 1))
						txt.setText(dischargeText);
					else
						txt.setText(deterioratingText);

					txt.setPadding(55, 0, 0, 0);
					txt.setLayoutParams(this.fillParams);
					textll.addView(txt);

					this.addView(textll);
					LinearLayout tl2 = new LinearLayout(this.context);
					tl2.setId(tableindex + 666);
					tl2.setLayoutParams(thirdtiereparams);
					tl2.setOrientation(LinearLayout.HORIZONTAL);

					FontedTextFoo yes2 = new FontedTextFoo(this.context);
					yes2.setText("NEXT");
					yes2.setGravity(Gravity.RIGHT);
					yes2.setTextSize(25);
					yes2.setPadding(0, 0, 25, 0);
					yes2.setTextColor(getResources().getColor(
							android.R.color.white));
					yes2.setLayoutParams(linlayoutparams);
					// Captures tableindex (2 here) for the listeners below.
					final int index2 = tableindex;
					yes2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Keeps the answers of tiers 0 and 1, appends this one for three
							// entries, then redraws four tiers.
							ArrayList<Boolean> temp = new ArrayList<Boolean>();
							for (int i = 0; i < index2; i++) {
								temp.add(choices.get(i));

							}
							choices.clear();
							for (int i = 0; i < temp.size(); i++) {
								choices.add(temp.get(i));

							}
							choices.add(true);
							setupTiers(4);
						}
					});

					FontedTextFoo no2 = new FontedTextFoo(this.context);
					no2.setText("NEXT");
					no2.setTextSize(25);
					no2.setPadding(0, 0, 25, 0);

					no2.setGravity(Gravity.RIGHT);
					no2.setTextColor(getResources().getColor(
							android.R.color.white));
					no2.setLayoutParams(linlayoutparams);
					no2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ArrayList<Boolean> temp = new ArrayList<Boolean>();
							for (int i = 0; i < index2; i++) {
								temp.add(choices.get(i));

							}
							choices.clear();
							for (int i = 0; i < temp.size(); i++) {
								choices.add(temp.get(i));

							}
							choices.add(false);
							setupTiers(4);
						}
					});
					// Same highlight rule as the earlier tiers; on step 3 this tier is last and
					// shows grey.
					if(!last)
					if (choices.get(tableindex)) {
						yes2.setBackgroundColor(getResources().getColor(
								R.color.holo_green_dark));
						no2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
					} else {
						yes2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
						no2.setBackgroundColor(getResources().getColor(R.color.holo_green_dark));
					}
					else{
						yes2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
						no2.setBackgroundColor(getResources().getColor(R.color.holo_grey));
					}

					tl2.addView(yes2);
					tl2.addView(no2);

					// Arriving from setupTiers(3), choices has two entries, so checkStep returns
					// true and the method returns before this row is added, leaving tier 2 as text
					// only.
					if (checkStep(tableindex, choices, yes2)) {
						return;
					} else {

						this.addView(tl2);

					}
				}
			
			}
		
	}
}
