/*
 * Builds a tap-through decision chart as a RelativeLayout: a header showing definitionText, then
 * numbered rows stacked by view id, each made of a body text row and a choice row with two
 * half-width buttons. The answers list is the shared state. Each tap cuts the list back to the
 * rows above the tapped one, appends true or false, and calls setupTiers, which removes every
 * child and rebuilds the header plus rows 0 to answers.size(). Each row's body text is picked by
 * the previous row's answer, and updateChoiceVisibility decides which buttons stay visible. Row 5
 * offers the two end choices, and row 6 shows only the criteria text for the choice taken.
 */
package com.echo.myatls.algorithms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.echo.myatls.FontedTextFoo;
import com.echo.myatls.R;

import java.util.ArrayList;

/**
 * View ids follow a fixed scheme: 420 is the header, 999 + tier is a body text row, and 666 + tier
 * is a choice row. RelativeLayout BELOW rules chain them as header, text 0, choice 0, text 1,
 * choice 1, and so on, so any id change must be made in every place.
 */
public class Ch61AlgView extends RelativeLayout
{

	/**
	 * Header text set by addHeader, which runs on every rebuild, so it always sits at the top.
	 */
	String definitionText = "Definition: Patient is awake and may be oriented. (GCS 13-15)";
	/**
	 * Body text of row 0, shown by both the constructor and setupTiers whatever the answers are.
	 */
	String historyText = "-Name, age, sex, race, occupation\n"+
			"-Mechanism of injury\n"+
			"-Time of injury\n"+
			"-Loss of consciousness\n"+
			"-Subsequent level of alertness\n"+
			"-Amnesia: Retrograde, antegrade\n"+
			"-Headache: Mild, moderate, severe";

	/**
	 * Body text of row 1, used only when answers.get(0) is true.
	 */
	String historyTextCopy = "-Name, age, sex, race, occupation\n"+
			"-Mechanism of injury\n"+
			"-Time of injury\n"+
			"-Loss of consciousness\n"+
			"-Subsequent level of alertness\n"+
			"-Amnesia: Retrograde, antegrade\n"+
			"-Headache: Mild, moderate, severe";

	/**
	 * Body text of row 1 when answers.get(0) is false.
	 */
	String generalExamText = "General examination to exclude systemic injuries";
	/**
	 * Each tierNYesText is the body of row N - 1 when that row's previous answer is true; the text
	 * declared just after it is the body when that answer is false. For example, tier3YesText and
	 * limitedNeuroExamText both belong to row 2.
	 */
	String tier3YesText = "t3a";
	String limitedNeuroExamText = "Limited neurologic examination";
	String tier4YesText = "t4a";
	String cervicalXrayText = "Cervical spine and other x-rays as indicated";
	String tier5YesText = "t5a";
	String bloodAlcoholText = "Blood-alcohol level and urine toxicology screen";
	String tier6YesText = "t6a";
	/**
	 * Body of row 5 when answers.get(4) is false. Row 5 is also the row whose buttons carry the
	 * two end choices.
	 */
	String ctScanText = "CT scan of the head is indicated if criteria form high or moderate risk of neurosurgical intervention are present (see table 6-3)";
	/**
	 * Body of row 6 when answers.get(5) is true, which means the OBSERVE OR ADMIT TO HOSPITAL
	 * button on row 5 was tapped.
	 */
	String ctCriteriaText =
		"-No CT scanner available\n"+
		"-Abonormal CT scan\n"+
		"-All penetrating head injuries\n"+
		"-History of prolonged loss of consciousness\n"+
		"-Deteriorating level of consciousness\n"+
		"-Moderate to severe headache\n"+
		"-Significant alcohol/drug intoxication\n"+
		"-Skull fracture\n"+
		"-CSF leak: Rhinorrhea or otorrhea\n"+
		"-Significant associated injuries\n"+
		"-No reliable companion at home\n"+
		"-Abnormal GCS score (<15)\n"+
		"-Focal neurologic defects\n"
		;
	/**
	 * Body of row 6 when answers.get(5) is false, which means DISCHARGE FROM HOSPITAL was tapped.
	 */
	String dischargeCriteriaText =
		"-Patient does not meet any of the criteria for admission\n"+
		"-Discuss need to return if any problem develop and issue a 'warning sheet'\n"+
		"-Schedule a follow-up visit\n"
		;

	/**
	 * Kept so that addHeader and setupTiers can create child views later, when they run from click
	 * listeners after construction.
	 */
	Context context;
	/**
	 * A single instance is shared by the header text and every body text view.
	 */
	RelativeLayout.LayoutParams fullLayoutParams;

	/**
	 * Shows the header and row 0 with an empty answer list. The first tap on row 0 hands control
	 * to setupTiers, which replaces everything built here.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public Ch61AlgView(Context context)
	{
		super(context);
		this.context = context;
		fullLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addHeader();
		// The answers initializer runs before this body even though it is declared further down,
		// so the list exists here and starts empty.
		answers.clear();
		
		RelativeLayout.LayoutParams lp_choiceRow0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_choiceRow0.setMargins(5, 5, 5, 5);

		RelativeLayout.LayoutParams lp_choiceRow1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_choiceRow1.setMargins(5, 5, 5, 5);

		// Width 0 with weight 1.0 gives each of the two buttons that share these params half of
		// the choice row.
		LinearLayout.LayoutParams lp_choicebutton = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		lp_choicebutton.setMargins(5, 5, 5, 5);
		
		RelativeLayout.LayoutParams lp_textRow0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Fixed at 0 here, so this row gets ids 999 and 666.
		int tier = 0;

		//first tier
		LinearLayout row0_text_layout = new LinearLayout(context);
		row0_text_layout.setId(999 + tier);
		// Puts choice row 0 directly under text row 0 (id 999).
		lp_choiceRow0.addRule(RelativeLayout.BELOW, 999 + tier);
		row0_text_layout.setBackgroundColor(this.getResources().getColor(R.color.light_user_text));
		// Depends on addHeader having already added the view with id 420.
		lp_textRow0.addRule(RelativeLayout.BELOW, 420);
		row0_text_layout.setLayoutParams(lp_textRow0);

		FontedTextFoo txtView = new FontedTextFoo(context);
		txtView.setTextColor(this.getResources().getColor(R.color.solid_white));
		txtView.setText(historyText);
		txtView.setPadding(55, 0, 0, 0);
		txtView.setLayoutParams(fullLayoutParams);

		row0_text_layout.addView(txtView);
		addView(row0_text_layout);

		LinearLayout row0_choice_layout = new LinearLayout(context);
		row0_choice_layout.setId(666 + tier);
		row0_choice_layout.setLayoutParams(lp_choiceRow0);
		row0_choice_layout.setOrientation(LinearLayout.HORIZONTAL);

		FontedTextFoo txtViewYes = new FontedTextFoo(context);
		txtViewYes.setText("NEXT");
		txtViewYes.setPadding(0, 0, 25, 0);
		txtViewYes.setTextSize(25);
		txtViewYes.setGravity(Gravity.RIGHT);
		txtViewYes.setTextColor(this.getResources().getColor(android.R.color.white));
		txtViewYes.setLayoutParams(lp_choicebutton);
		// This tap appends to the empty list, leaving size 1. setupTiers(2) then rebuilds the
		// header, rows 0 and 1.
		txtViewYes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						answers.add(true);
						setupTiers(2);
					}

				});

			
		FontedTextFoo txtViewNo = new FontedTextFoo(context);
		txtViewNo.setPadding(0, 0, 25, 0);
		txtViewNo.setText("NEXT");
		txtViewNo.setTextSize(25);
		txtViewNo.setGravity(Gravity.RIGHT);
		txtViewNo.setTextColor(this.getResources().getColor(android.R.color.white));
		txtViewNo.setLayoutParams(lp_choicebutton);
		txtViewNo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						answers.add(false);
						setupTiers(2);
					}

				});

		txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
		txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));

		// The left button ends up blank and transparent, and updateChoiceVisibility then makes it
		// invisible, so only the right NEXT shows. A tap there records false.
		txtViewYes.setText("");
		txtViewYes.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

		row0_choice_layout.addView(txtViewYes);
		row0_choice_layout.addView(txtViewNo);
		
		// For tier 0 the left button is hidden. The result is false here because tier is not 6, so
		// the choice row is added.
		if(updateChoiceVisibility(0, answers, txtViewNo, txtViewYes) == true)
		{
			return;
		}

		addView(row0_choice_layout);
	}

	/**
	 * One Boolean per answered row, indexed by tier. Every call into setupTiers passes levels
	 * equal to answers.size() + 1, so rows 0 to levels - 2 have a recorded answer and the last row
	 * does not yet.
	 */
	private ArrayList<Boolean> answers = new ArrayList<Boolean>();
	
	/**
	 * Adds the header with id 420. It must be added before row 0, whose text row is placed BELOW
	 * 420. It runs from the constructor and again after each removeAllViews in setupTiers.
	 */
	private void addHeader()
	{
		LinearLayout header = new LinearLayout(context);
		header.setId(420);
		RelativeLayout.LayoutParams lp_textRow0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		header.setBackgroundColor(this.getResources().getColor(R.color.light_user_text));
		header.setLayoutParams(lp_textRow0);
		FontedTextFoo txtHeader = new FontedTextFoo(context);
		txtHeader.setTextColor(this.getResources().getColor(R.color.solid_white));
		txtHeader.setText(definitionText);
		txtHeader.setGravity(Gravity.CENTER_HORIZONTAL);
		txtHeader.setPadding(55, 0, 0, 25);
		txtHeader.setLayoutParams(fullLayoutParams);
		header.addView(txtHeader);
		addView(header);
	}

	
	//hides the button that was not chosen on the previous tier;
		//returns true only for tier 6 with six answers
		private static boolean updateChoiceVisibility(int tier, ArrayList<Boolean> boolarr, FontedTextFoo txtViewNo, FontedTextFoo txtViewYes)
		{
			try
			{
				String state = Integer.toString(boolarr.size()) + ":";
				state += Integer.toString(tier) + ":";
				state += Boolean.toString(boolarr.get(boolarr.size() - 1));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
						
			// Rows 1 to 4 hide the button opposite the latest answer, which is the last list
			// element and not boolarr.get(tier). For tier 2 with [F,T,F], the final F decides.
			// Rows 0 and 5 are not in this set.
			int[] levelsArr = {1,2,3,4};
			// Only tiers 1 to 4 enter this branch. Tier 5 falls through both checks below, so both
			// of its end-choice buttons stay visible.
			for(int i = 0;i<levelsArr.length;i++)
			{
				if(levelsArr[i] == tier)
				{
					
					// Once six answers exist, rows 1 to 4 keep their NEXT and hide only the blank
					// left half.
					if(boolarr.size() == 6)
					{
						txtViewYes.setVisibility(View.INVISIBLE);
						continue;
					}
					
					// For example, with [F,F] on tier 1 the last answer is false, so the blank
					// left half is hidden and the right NEXT stays.
					if(boolarr.get(boolarr.size() - 1) == true) //hide "no"
					{
						txtViewNo.setVisibility(View.INVISIBLE);
					}
					else
					{
						txtViewYes.setVisibility(View.INVISIBLE);
					}
				}
			}
			
			// Applies whatever the list holds, so row 0 only ever shows its right-hand button.
			if(tier == 0)
			{
				txtViewYes.setVisibility(View.INVISIBLE);
			}
			
			if(tier == 6 && boolarr.size() == 6)
			return true;
			else
			return false;
		}


	/**
	 * Rebuilds the whole chart for rows 0 to levels - 1 from the answers list. Each click listener
	 * passes its own tier + 2, which keeps levels equal to answers.size() + 1. The maximum is 7,
	 * reached from a row 5 tap, and it adds the text-only row 6.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void setupTiers(int levels)
	{
		// New params are built on every call because addRule changes the params in place. Each
		// rebuild therefore starts from params with no rules from an earlier build.
		RelativeLayout.LayoutParams lp_choiceRow0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_choiceRow0.setMargins(5, 5, 5, 5);

		RelativeLayout.LayoutParams lp_choiceRow1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_choiceRow1.setMargins(5, 5, 5, 5);

		RelativeLayout.LayoutParams lp_choiceRow2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_choiceRow2.setMargins(5, 5, 5, 5);

		RelativeLayout.LayoutParams lp_choiceRow3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_choiceRow3.setMargins(5, 5, 5, 5);

		RelativeLayout.LayoutParams lp_choiceRow4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_choiceRow4.setMargins(5, 5, 5, 5);

		RelativeLayout.LayoutParams lp_choiceRow5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_choiceRow5.setMargins(5, 5, 5, 5);

		RelativeLayout.LayoutParams lp_choiceRow6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_choiceRow6.setMargins(5, 5, 5, 5);

		LinearLayout.LayoutParams lp_choicebutton = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		lp_choicebutton.setMargins(5, 5, 5, 5);
		
		RelativeLayout.LayoutParams lp_textRow0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lp_textRow1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lp_textRow2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lp_textRow3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lp_textRow4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lp_textRow5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams lp_textRow6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		int tier = 0;
		if(getChildCount() != 0)
		{
			// Clears the previous build so that ids are not duplicated. The header is re-added
			// next because row 0 is placed below it.
			removeAllViews();
		}
		addHeader();
		
		// Only one if-block matches each tier. Rows come out in order, so each BELOW rule points
		// at a view already added in this pass.
		for(tier = 0;tier<levels;tier++)
		{
			boolean isLastItem = false;

			// The last row has no recorded answer (answers.get(levels - 1) would be out of range),
			// which is why its buttons get the plain colouring below.
			if(levels - 1 == tier)
			{
				isLastItem = true;
			}

			if(tier == 0) //first position special case
			{
				LinearLayout row0_text_layout = new LinearLayout(context);
				row0_text_layout.setId(999 + tier);
				lp_choiceRow0.addRule(RelativeLayout.BELOW, 999 + tier);
				row0_text_layout.setBackgroundColor(this.getResources().getColor(R.color.light_user_text));
				lp_textRow0.addRule(RelativeLayout.BELOW, 420);
				row0_text_layout.setLayoutParams(lp_textRow0);

				FontedTextFoo txtView = new FontedTextFoo(context);
				txtView.setTextColor(this.getResources().getColor(R.color.solid_white));
				txtView.setText(historyText);
				txtView.setPadding(55, 0, 0, 0);
				txtView.setLayoutParams(fullLayoutParams);

				row0_text_layout.addView(txtView);
				addView(row0_text_layout);

				LinearLayout row0_choice_layout = new LinearLayout(context);
				row0_choice_layout.setId(666 + tier);
				row0_choice_layout.setLayoutParams(lp_choiceRow0);
				row0_choice_layout.setOrientation(LinearLayout.HORIZONTAL);

				FontedTextFoo txtViewYes = new FontedTextFoo(context);
				txtViewYes.setText("NEXT");
				txtViewYes.setPadding(0, 0, 25, 0);
				txtViewYes.setTextSize(25);
				txtViewYes.setGravity(Gravity.RIGHT);
				txtViewYes.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewYes.setLayoutParams(lp_choicebutton);
				txtViewYes.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) 
							{
								// Row 0 sits at the top, so the whole list is dropped before the
								// new answer is added, and the chart shrinks back to rows 0 and 1.
								answers.clear();
								answers.add(true);
								setupTiers(2);
							}

						});


				FontedTextFoo txtViewNo = new FontedTextFoo(context);
				txtViewNo.setPadding(0, 0, 25, 0);
				txtViewNo.setText("NEXT");
				txtViewNo.setTextSize(25);
				txtViewNo.setGravity(Gravity.RIGHT);
				txtViewNo.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewNo.setLayoutParams(lp_choicebutton);
				txtViewNo.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) 
							{
								answers.clear();
								answers.add(false);
								setupTiers(2);
							}

						});

				// On a row that is not last, answers.get(tier) is that row's own answer. The
				// chosen button gets user_text and the other gets light_gray.
				if(isLastItem == false)
				{
					if(answers.get(tier) == true)
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.user_text));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					}
					else
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.user_text));
					}
				}
				else
				{
					txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
				}

				row0_choice_layout.addView(txtViewYes);
				row0_choice_layout.addView(txtViewNo);
				
				// Tier 0 hides the left button, so this row shows a single NEXT on the right even
				// though both buttons carry text.
				if(updateChoiceVisibility(tier, answers, txtViewNo, txtViewYes) == true)
			{
				return;
			}

				addView(row0_choice_layout);
			}
			if(tier == 1)
			{
				LinearLayout row1_text_layout = new LinearLayout(context);
				row1_text_layout.setId(999 + tier);
				lp_choiceRow1.addRule(RelativeLayout.BELOW, 999 + tier);
				// Places text row 1 under choice row 0 (666). Each later row uses 666 + tier - 1
				// the same way.
				lp_textRow1.addRule(RelativeLayout.BELOW, 666 + tier - 1);
				row1_text_layout.setBackgroundColor(this.getResources().getColor(R.color.light_user_text));
				row1_text_layout.setLayoutParams(lp_textRow1);

				FontedTextFoo txtView = new FontedTextFoo(context);
				txtView.setTextColor(this.getResources().getColor(R.color.solid_white));
				// The body depends on the answer given on the row above, not on this row's own
				// answer.
				if(answers.get(tier - 1) == true)
				{
					txtView.setText(historyTextCopy);
				}
				else
				{
					txtView.setText(generalExamText);
				}
				txtView.setPadding(55, 0, 0, 0);
				txtView.setLayoutParams(fullLayoutParams);

				row1_text_layout.addView(txtView);
				addView(row1_text_layout);


				LinearLayout row1_choice_layout = new LinearLayout(context);
				row1_choice_layout.setId(666 + tier);
				row1_choice_layout.setLayoutParams(lp_choiceRow1);
				row1_choice_layout.setOrientation(LinearLayout.HORIZONTAL);

				FontedTextFoo txtViewYes = new FontedTextFoo(context);
				txtViewYes.setText("NEXT");
				txtViewYes.setTextSize(25);
				txtViewYes.setGravity(Gravity.RIGHT);
				txtViewYes.setPadding(0, 0, 25, 0);
				txtViewYes.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewYes.setLayoutParams(lp_choicebutton);
				// Captures the tier so each listener knows how many earlier answers to keep.
				final int level = tier;
				txtViewYes.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) 
							{
								// Copies the first level answers, clears the list, and restores
								// them before appending. For example, with [F,F,F,F] (levels 5), a
								// tap on row 1 keeps only answers.get(0), giving [F], then appends
								// to make [F,T].
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(true);
								// New size is level + 1 = 2, so levels is 3 and rows 0 to 2 are
								// built.
								setupTiers(3);
							}

						});

				FontedTextFoo txtViewNo = new FontedTextFoo(context);

				txtViewNo.setText("NEXT");
				txtViewNo.setTextSize(25);
				txtViewNo.setPadding(0, 0, 25, 0);
				txtViewNo.setLayoutParams(lp_choicebutton);
				txtViewNo.setGravity(Gravity.RIGHT);
				txtViewNo.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewNo.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(false);

								setupTiers(3);

							}

						});

				if(isLastItem == false)
				{
					if(answers.get(tier) == true)
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.user_text));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					}
					else
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.user_text));
					}
				}
				else
				{
					txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
				}


				// Overrides the highlight set just above. On rows 1 to 4 the left half is always
				// blank, and only the right NEXT can show a colour.
				txtViewYes.setText("");
				txtViewYes.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

				row1_choice_layout.addView(txtViewYes);
				row1_choice_layout.addView(txtViewNo);

				// For tiers 1 to 4, which button stays depends on the last answer in the list, not
				// on this row's own answer. At six answers, only the blank left half is hidden.
				if(updateChoiceVisibility(tier, answers, txtViewNo, txtViewYes) == true)
			{
				return;
			}

				addView(row1_choice_layout);
			}
			if(tier == 2)
			{
				LinearLayout row2_text_layout = new LinearLayout(context);
				row2_text_layout.setId(999 + tier);
				lp_choiceRow2.addRule(RelativeLayout.BELOW, 999 + tier);
				lp_textRow2.addRule(RelativeLayout.BELOW, 666 + tier - 1);
				row2_text_layout.setBackgroundColor(this.getResources().getColor(R.color.light_user_text));
				row2_text_layout.setLayoutParams(lp_textRow2);

				FontedTextFoo txtView = new FontedTextFoo(context);
				txtView.setTextColor(this.getResources().getColor(R.color.solid_white));
				if(answers.get(tier - 1) == true)
				{
					txtView.setText(tier3YesText);
				}
				else
				{
					txtView.setText(limitedNeuroExamText);
				}
				txtView.setPadding(55, 0, 0, 0);
				txtView.setLayoutParams(fullLayoutParams);

				row2_text_layout.addView(txtView);
				addView(row2_text_layout);


				LinearLayout row2_choice_layout = new LinearLayout(context);
				row2_choice_layout.setId(666 + tier);
				row2_choice_layout.setLayoutParams(lp_choiceRow2);
				row2_choice_layout.setOrientation(LinearLayout.HORIZONTAL);

				FontedTextFoo txtViewYes = new FontedTextFoo(context);
				txtViewYes.setText("NEXT");
				txtViewYes.setGravity(Gravity.RIGHT);
				txtViewYes.setTextSize(25);
				txtViewYes.setPadding(0, 0, 25, 0);
				txtViewYes.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewYes.setLayoutParams(lp_choicebutton);
				final int level = tier;
				txtViewYes.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) 
							{
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(true);
								// Same truncate-and-append as on row 1, keeping two answers;
								// levels becomes 4.
								setupTiers(4);
							}

						});

				FontedTextFoo txtViewNo = new FontedTextFoo(context);

				txtViewNo.setText("NEXT");
				txtViewNo.setTextSize(25);
				txtViewNo.setPadding(0, 0, 25, 0);
				txtViewNo.setLayoutParams(lp_choicebutton);
				txtViewNo.setGravity(Gravity.RIGHT);
				txtViewNo.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewNo.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(false);

								setupTiers(4);

							}

						});

				if(isLastItem == false)
				{
					if(answers.get(tier) == true)
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.user_text));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					}
					else
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.user_text));
					}
				}
				else
				{
					txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
				}

				txtViewYes.setText("");
				txtViewYes.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

				row2_choice_layout.addView(txtViewYes);
				row2_choice_layout.addView(txtViewNo);


				if(updateChoiceVisibility(tier, answers, txtViewNo, txtViewYes) == true)
			{
				return;
			}

				addView(row2_choice_layout);
			}
			if(tier == 3)
			{
				LinearLayout row3_text_layout = new LinearLayout(context);
				row3_text_layout.setId(999 + tier);
				lp_choiceRow3.addRule(RelativeLayout.BELOW, 999 + tier);
				lp_textRow3.addRule(RelativeLayout.BELOW, 666 + tier - 1);
				row3_text_layout.setBackgroundColor(this.getResources().getColor(R.color.light_user_text));
				row3_text_layout.setLayoutParams(lp_textRow3);

				FontedTextFoo txtView = new FontedTextFoo(context);
				txtView.setTextColor(this.getResources().getColor(R.color.solid_white));
				if(answers.get(tier - 1) == true)
				{
					txtView.setText(tier4YesText);
				}
				else
				{
					txtView.setText(cervicalXrayText);
				}
				txtView.setPadding(55, 0, 0, 0);
				txtView.setLayoutParams(fullLayoutParams);

				row3_text_layout.addView(txtView);
				addView(row3_text_layout);


				LinearLayout row3_choice_layout = new LinearLayout(context);
				row3_choice_layout.setId(666 + tier);
				row3_choice_layout.setLayoutParams(lp_choiceRow3);
				row3_choice_layout.setOrientation(LinearLayout.HORIZONTAL);

				FontedTextFoo txtViewYes = new FontedTextFoo(context);
				txtViewYes.setText("NEXT");
				txtViewYes.setGravity(Gravity.RIGHT);
				txtViewYes.setTextSize(25);
				txtViewYes.setPadding(0, 0, 25, 0);
				txtViewYes.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewYes.setLayoutParams(lp_choicebutton);
				final int level = tier;
				txtViewYes.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) 
							{
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(true);
								// Keeps three answers and appends, so levels becomes 5.
								setupTiers(5);
							}

						});

				FontedTextFoo txtViewNo = new FontedTextFoo(context);

				txtViewNo.setText("NEXT");
				txtViewNo.setTextSize(25);
				txtViewNo.setPadding(0, 0, 25, 0);
				txtViewNo.setLayoutParams(lp_choicebutton);
				txtViewNo.setGravity(Gravity.RIGHT);
				txtViewNo.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewNo.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(false);

								setupTiers(5);

							}

						});

				if(isLastItem == false)
				{
					if(answers.get(tier) == true)
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.user_text));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					}
					else
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.user_text));
					}
				}
				else
				{
					txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
				}

				txtViewYes.setText("");
				txtViewYes.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

				row3_choice_layout.addView(txtViewYes);
				row3_choice_layout.addView(txtViewNo);


				if(updateChoiceVisibility(tier, answers, txtViewNo, txtViewYes) == true)
			{
				return;
			}

				addView(row3_choice_layout);
			}
			if(tier == 4)
			{
				LinearLayout row4_text_layout = new LinearLayout(context);
				row4_text_layout.setId(999 + tier);
				lp_choiceRow4.addRule(RelativeLayout.BELOW, 999 + tier);
				lp_textRow4.addRule(RelativeLayout.BELOW, 666 + tier - 1);
				row4_text_layout.setBackgroundColor(this.getResources().getColor(R.color.light_user_text));
				row4_text_layout.setLayoutParams(lp_textRow4);

				FontedTextFoo txtView = new FontedTextFoo(context);
				txtView.setTextColor(this.getResources().getColor(R.color.solid_white));
				if(answers.get(tier - 1) == true)
				{
					txtView.setText(tier5YesText);
				}
				else
				{
					txtView.setText(bloodAlcoholText);
				}
				txtView.setPadding(55, 0, 0, 0);
				txtView.setLayoutParams(fullLayoutParams);

				row4_text_layout.addView(txtView);
				addView(row4_text_layout);


				LinearLayout row4_choice_layout = new LinearLayout(context);
				row4_choice_layout.setId(666 + tier);
				row4_choice_layout.setLayoutParams(lp_choiceRow4);
				row4_choice_layout.setOrientation(LinearLayout.HORIZONTAL);

				FontedTextFoo txtViewYes = new FontedTextFoo(context);
				txtViewYes.setText("NEXT");
				txtViewYes.setGravity(Gravity.RIGHT);
				txtViewYes.setTextSize(25);
				txtViewYes.setPadding(0, 0, 25, 0);
				txtViewYes.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewYes.setLayoutParams(lp_choicebutton);
				final int level = tier;
				txtViewYes.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) 
							{
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(true);
								// Keeps four answers and appends, so levels becomes 6, and row 5
								// with its end choices appears.
								setupTiers(6);
							}

						});

				FontedTextFoo txtViewNo = new FontedTextFoo(context);

				txtViewNo.setText("NEXT");
				txtViewNo.setTextSize(25);
				txtViewNo.setPadding(0, 0, 25, 0);
				txtViewNo.setLayoutParams(lp_choicebutton);
				txtViewNo.setGravity(Gravity.RIGHT);
				txtViewNo.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewNo.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(false);

								setupTiers(6);

							}

						});

				if(isLastItem == false)
				{
					if(answers.get(tier) == true)
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.user_text));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					}
					else
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.user_text));
					}
				}
				else
				{
					txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
				}

				txtViewYes.setText("");
				txtViewYes.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

				row4_choice_layout.addView(txtViewYes);
				row4_choice_layout.addView(txtViewNo);


				if(updateChoiceVisibility(tier, answers, txtViewNo, txtViewYes) == true)
			{
				return;
			}

				addView(row4_choice_layout);
			}
			
			if(tier == 5)
			{
				LinearLayout row5_text_layout = new LinearLayout(context);
				row5_text_layout.setId(999 + tier);
				lp_choiceRow5.addRule(RelativeLayout.BELOW, 999 + tier);
				lp_textRow5.addRule(RelativeLayout.BELOW, 666 + tier - 1);
				row5_text_layout.setBackgroundColor(this.getResources().getColor(R.color.light_user_text));
				row5_text_layout.setLayoutParams(lp_textRow5);

				FontedTextFoo txtView = new FontedTextFoo(context);
				txtView.setTextColor(this.getResources().getColor(R.color.solid_white));
				if(answers.get(tier - 1) == true)
				{
					txtView.setText(tier6YesText);
				}
				else
				{
					txtView.setText(ctScanText);
				}
				txtView.setPadding(55, 0, 0, 0);
				txtView.setLayoutParams(fullLayoutParams);

				row5_text_layout.addView(txtView);
				addView(row5_text_layout);


				LinearLayout row5_choice_layout = new LinearLayout(context);
				row5_choice_layout.setId(666 + tier);
				row5_choice_layout.setLayoutParams(lp_choiceRow5);
				row5_choice_layout.setOrientation(LinearLayout.HORIZONTAL);

				FontedTextFoo txtViewYes = new FontedTextFoo(context);
				// Unlike rows 1 to 4, both buttons on this row keep visible labels. The left one
				// records true and the right one records false.
				txtViewYes.setText("OBSERVE OR ADMIT TO HOSPITAL");
				txtViewYes.setGravity(Gravity.RIGHT);
				txtViewYes.setTextSize(25);
				txtViewYes.setPadding(0, 0, 25, 0);
				txtViewYes.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewYes.setLayoutParams(lp_choicebutton);
				final int level = tier;
				txtViewYes.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) 
							{
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(true);
								// Makes six answers and levels 7, which adds text-only row 6
								// beneath this row.
								setupTiers(7);
							}

						});

				FontedTextFoo txtViewNo = new FontedTextFoo(context);

				txtViewNo.setText("DISCHARGE FROM HOSPITAL");
				txtViewNo.setTextSize(25);
				txtViewNo.setPadding(0, 0, 25, 0);
				txtViewNo.setLayoutParams(lp_choicebutton);
				txtViewNo.setGravity(Gravity.RIGHT);
				txtViewNo.setTextColor(this.getResources().getColor(android.R.color.white));
				txtViewNo.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ArrayList<Boolean> boolarr = new ArrayList<Boolean>();
								for(int i = 0;i<level;i++)
								{
									boolarr.add(answers.get(i));
								}

								answers.clear();

								for(int i = 0;i<boolarr.size();i++)
								{
									answers.add(boolarr.get(i));
								}

								answers.add(false);

								setupTiers(7);

							}

						});

				if(isLastItem == false)
				{
					if(answers.get(tier) == true)
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.user_text));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					}
					else
					{
						txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
						txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.user_text));
					}
				}
				else
				{
					txtViewYes.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
					txtViewNo.setBackgroundColor(this.getResources().getColor(R.color.light_gray));
				}

				// Neither button is blanked here, and updateChoiceVisibility hides nothing for
				// tier 5, so both labelled choices stay tappable even after one has been chosen.
				row5_choice_layout.addView(txtViewYes);
				row5_choice_layout.addView(txtViewNo);


				// With six answers, rows 1 to 4 above keep their NEXT visible. Tapping one cuts
				// the list back to that row and rebuilds a shorter chart.
				if(updateChoiceVisibility(tier, answers, txtViewNo, txtViewYes) == true)
			{
				return;
			}

				addView(row5_choice_layout);
			}
			
			// The final row has only a text row and no choice row. It is built only when levels is
			// 7, and nothing is placed below id 1005.
			if(tier == 6)
			{
				LinearLayout row6_text_layout = new LinearLayout(context);
				row6_text_layout.setId(999 + tier);
				lp_choiceRow6.addRule(RelativeLayout.BELOW, 999 + tier);
				lp_textRow6.addRule(RelativeLayout.BELOW, 666 + tier - 1);
				row6_text_layout.setBackgroundColor(this.getResources().getColor(R.color.light_user_text));
				row6_text_layout.setLayoutParams(lp_textRow6);

				FontedTextFoo txtView = new FontedTextFoo(context);
				txtView.setTextColor(this.getResources().getColor(R.color.solid_white));
				// answers.get(5) is the row 5 choice: true shows the admission criteria and false
				// shows the discharge steps.
				if(answers.get(tier - 1) == true)
				{
					txtView.setText(ctCriteriaText);
				}
				else
				{
					txtView.setText(dischargeCriteriaText);
				}
				txtView.setPadding(55, 0, 0, 0);
				txtView.setLayoutParams(fullLayoutParams);

				row6_text_layout.addView(txtView);
				addView(row6_text_layout);
			}
		}

		
	}



}
