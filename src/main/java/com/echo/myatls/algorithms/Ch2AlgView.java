/*
 * Renders a branching airway checklist as a stack of rows inside a RelativeLayout: a fixed header,
 * then for each step reached a prompt row with a two-button answer row beneath it. Each button
 * press records a Boolean in answerHistory, first dropping any answers after that step, and then
 * calls setupTiers with one more step than there are answers. setupTiers removes all child views
 * and rebuilds the whole stack from the header down. The prompt of each later step is picked from
 * the previous answer, and past choices get a stronger highlight. shouldStopAfter hides one button
 * on later steps and cuts the rebuild short where the flow ends.
 */
package com.echo.myatls.algorithms;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.echo.myatls.FontedTextFoo;
import com.echo.myatls.R;

import java.util.ArrayList;

/**
 * Rows are placed only through RelativeLayout.BELOW rules on view ids. The header is 420, the
 * prompt row of step i is 999 + i and its answer row is 666 + i, so steps 0 to 5 use 999-1004 and
 * 666-670, and these ranges must not overlap.
 */
public class Ch2AlgView extends RelativeLayout {

    /**
     * Header label, drawn again by addPreparedHeader at the start of every rebuild.
     */
    String preparedHeaderText = "Be Prepared";

    /**
     * Prompt of step 0, used by both the constructor and setupTiers. The blank lines separate its
     * items inside one FontedTextFoo, and it ends with the question that the YES/NO row answers.
     */
    String equipmentText = "Suction, O2, oropharyngeal and nasopharyngeal airways, bag-mask, laryngoscope, gum elastic bougie (GEB), extra-glottic devices, surgical or needle cricothyroidotomy kit," +
            "endotracheal tube, pulse oximetry, CO2 detection device, drugs.\n\n\nProtect C-Spine!\n\n\nPreoxygenate\n\n\nO2 +/- bag-mask +/- oral airway +/- nasal airway\n\n\nAble to oxygenate?\n";
    /**
     * Step 1 prompt when step 0 was answered YES (true).
     */
    String assessAirwayText = "Assess airway anatomy\nPredict ease of intubation (LEMON)";
    /**
     * Step 1 prompt when step 0 was answered NO (false); shouldStopAfter ends the flow right after
     * it, so it is shown with no buttons.
     */
    String airwayChoiceText = "Definitive airway | Surgical airway";

    /**
     * Step 2 prompt after DIFFICULT (true) at step 1.
     */
    String callForHelpText = "Call for assistance, if possible";
    /**
     * Step 2 prompt after EASY (false) at step 1.
     */
    String intubationText = "Intubation +/- drug-assisted intubation circoid pressure";
    /**
     * Step 3 prompt after the NEXT button (true) at step 2.
     */
    String awakeIntubationText = "Consider awake intubation";

    /**
     * Step 3 prompt after UNSUCCESSFUL (false) at step 2.
     */
    String adjunctText = "Consider adjunct (e.g. GEB/LMA/LTA)";
    /**
     * Step 4 prompt when the step 3 answer is true.
     */
    String adjunctRescueText = "Consider adjunct (e.g. GEB/LMA/LTA)";

    /**
     * Step 4 prompt when the step 3 answer is false; the flow stops there with no buttons.
     */
    String airwayChoiceAltText = "Definitive airway | Surgical airway";
    /**
     * Step 5 prompt when the step 4 answer is true.
     */
    String airwayChoiceLastText = "Definitive airway | Surgical airway";

    /**
     * Step 5 prompt when the step 4 answer is false. Step 5 never has buttons on either branch.
     */
    String lastStepText = "t6b";


    /**
     * A single params instance shared by every prompt FontedTextFoo, across rebuilds too. Changing
     * it, for example by adding a rule, would change all of them at once.
     */
    RelativeLayout.LayoutParams fullSizeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Used to build every child view. The constructor assigns it before calling addPreparedHeader,
     * which reads this field.
     */
    Context context;
    /**
     * One entry per answered step, indexed by step number: true for the left button (YES,
     * DIFFICULT, the left NEXT) and false for the right one. Every click handler leaves it with
     * exactly one entry fewer than the count it passes to setupTiers, so the last step drawn is
     * always the unanswered one.
     */
    private ArrayList<Boolean> answerHistory = new ArrayList<Boolean>();
    /**
     * Builds step 0 by hand rather than through setupTiers: the header, the equipment prompt below
     * it and the YES/NO row below that. setupTiers(1) would not work at this point, because
     * shouldStopAfter reads the last element of answerHistory, which is still empty here.
     */
    public Ch2AlgView(Context context) {
        super(context);
        this.context = context;
        addPreparedHeader();
        // The YES/NO handlers below append without clearing and rely on this list being empty, so
        // one tap leaves exactly one entry.
        answerHistory.clear();
        RelativeLayout.LayoutParams answerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, not density-independent units.
        answerParams.setMargins(5,5,5,5);
        RelativeLayout.LayoutParams questionParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        questionParams2.setMargins(5,5,5,5);
        // Width 0 with weight 1 makes the two buttons split the row equally. Both buttons share
        // this one params object.
        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        optionParams.setMargins(5,5,5,5);

        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Anchors the step 0 prompt row under the header, so addPreparedHeader must already have
        // added the view with id 420.
        parms.addRule(RelativeLayout.BELOW, 420);

        LinearLayout rw = new LinearLayout(this.context);
        // Uses the same id that setupTiers gives the step 0 prompt row (999 + 0), so both paths
        // produce the same layout.
        rw.setId(999);
        answerParams.addRule(RelativeLayout.BELOW, rw.getId());

        rw.setBackgroundColor(getResources().getColor(R.color.standardSand));
        rw.setLayoutParams(parms);

        FontedTextFoo question = new FontedTextFoo(this.context);
        question.setTextColor(getResources().getColor(R.color.standardBackground));
        question.setText(equipmentText);
        question.setPadding(55,0,0,0);
        question.setLayoutParams(fullSizeParams);
        rw.addView(question);
        this.addView(rw);


        LinearLayout lr = new LinearLayout(this.context);
        // Matches 666 + 0 from setupTiers; after a rebuild, the step 1 prompt row anchors below
        // this id.
        lr.setId(666);
        lr.setLayoutParams(answerParams);
        lr.setOrientation(LinearLayout.HORIZONTAL);

        FontedTextFoo tv = new FontedTextFoo(this.context);
        tv.setText("YES");
        tv.setPadding(0,0,25,0);
        tv.setTextSize(25);
        tv.setGravity(Gravity.RIGHT);
        tv.setTextColor(getResources().getColor(android.R.color.white));
        tv.setLayoutParams(optionParams);

        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the list empty, this leaves one entry, and setupTiers(2) redraws step 0
                // with its choice marked plus an unanswered step 1. The view this listener belongs
                // to is removed by that rebuild.
                answerHistory.add(true);
                setupTiers(2);

            }
        });


        FontedTextFoo tv2 = new FontedTextFoo((this.context));
        tv2.setPadding(0,0,25,0);
        tv2.setText("NO");
        tv2.setTextSize(25);
        tv2.setGravity(Gravity.RIGHT);
        tv2.setTextColor(getResources().getColor(android.R.color.white));
        tv2.setLayoutParams(optionParams);

        tv2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                answerHistory.add(false);
                setupTiers(2);

            }
        });

        // Both buttons get the plain highlight because nothing has been chosen yet;
        // highlightedHighlighted marks a past choice only after a rebuild.
        tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
        tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));
        lr.addView(tv);
        lr.addView(tv2);

        this.addView(lr);



    }

    /**
     * Adds the header row with id 420 and no position rule, so it sits at the top of the
     * RelativeLayout, and every step 0 prompt row anchors to it. It reads the context field, which
     * must be set first.
     */
    private void addPreparedHeader() {
        LinearLayout rw = new LinearLayout(context);
        rw.setId(420);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rw.setBackgroundColor(getResources().getColor(R.color.standardSand));
        rw.setLayoutParams(parms);

        FontedTextFoo question = new FontedTextFoo(context);
        question.setTextColor(getResources().getColor(R.color.standardBackground));
        question.setText(preparedHeaderText);
        question.setPadding(55,0,0,25);
        question.setLayoutParams(fullSizeParams);
        rw.addView(question);
        this.addView(rw);
    }

    // Hides the option not chosen on tiers 2-5 and reports whether the algorithm ends at this tier.
    private static boolean shouldStopAfter(int tier, ArrayList<Boolean> answers, FontedTextFoo no, FontedTextFoo yes)
    {
        new StringBuilder().append(Integer.toString(answers.size())).append(":").append(Integer.toString(tier)).append(":").append(Boolean.toString(answers.get(answers.size() - 1)));
        // Holds the loop indices 2 to 5, meaning the third through sixth steps; steps 0 and 1
        // always keep both buttons. answers must hold at least one entry, because its newest entry
        // is read with get(size - 1).
        int[] prohibitionedTiers = new int[]{2,3,4,5};

        // Step 5 passes null for both buttons, which skips the hiding so only the stop checks
        // below run.
        if( (yes!=null) && (no !=null) )
        {
            for(int i=0; i<4; i++)
                if (prohibitionedTiers[i] == tier)
                {
                    // The choice is read from the newest entry of answers, not from the entry at
                    // index tier. False hides the left button and true hides the right. Example:
                    // with history [true, true, false] and num 4, step 3 hides its left NEXT,
                    // leaving only the right NEXT, and tapping it appends false.
                    if(answers.get(answers.size() - 1) == false)
                    {    yes.setVisibility(INVISIBLE); }
                    else
                    { no.setVisibility(INVISIBLE);}
                }
        }




        // Each stop case needs answers.size() to equal tier, which holds only when tier is the
        // last, unanswered step (num - 1), and needs the newest answer to be false. Example: NO at
        // step 0 gives history [false] and num 2. At i = 1 the check sees size 1 and false, so
        // step 1 shows its prompt and the loop breaks before its buttons are added.
        if (tier == 1)
        {
            if ((answers.size() == 1) && (answers.get(answers.size() - 1) == false))
            {
                return true;
            }
        }

        else if(tier == 4)
        {
            // Step 4 ends when the step 3 answer, the newest of four, is false.
            if ((answers.size() == 4) && (answers.get(answers.size() - 1) == false))
            {
                return true;
            }
        }

        else if(tier == 5)
        {
            // Step 5 ends the same way after a false step 4 answer. Step 5 adds no buttons and is
            // always the last index, so this only ends a loop that would end anyway.
            if ((answers.size() == 5) && (answers.get(answers.size() - 1) == false))
            {
                return true;
            }
        }


        // Steps 0, 2 and 3 never end the flow, and neither do steps 1, 4 and 5 unless they are the
        // last step drawn and the newest answer is false.
        return false;
    }



    /**
     * Redraws steps 0 through num - 1 from answerHistory; every click handler calls it with
     * answerHistory.size() + 1. Steps before the last show their recorded choice, and the last
     * shows both options unselected. A break from shouldStopAfter ends the rebuild early.
     */
    private void setupTiers(int num) {

        // Each step gets its own answer and prompt params because addRule stores the BELOW anchor
        // inside the params object. Sharing one object between steps would move every row that
        // uses it to the same anchor. The objects are created fresh on each call, along with the
        // views.
        RelativeLayout.LayoutParams answerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        answerParams.setMargins(5,5,5,5);
        RelativeLayout.LayoutParams answerParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        answerParams2.setMargins(5,5,5,5);
        RelativeLayout.LayoutParams answerParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        answerParams3.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams answerParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        answerParams4.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams answerParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        answerParams5.setMargins(5, 5, 5, 5);
        // Shared by every button of every step. It carries no rules, so sharing it does not tie
        // rows to one another.
        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        optionParams.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams parms3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams parms4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams parms5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams parms6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        // Each rebuild starts from an empty layout, and the old rows and their listeners are
        // dropped. Only the listeners created in this call stay reachable.
        if (getChildCount() != 0) {
            removeAllViews();
        }

        // Must come before the loop, because the step 0 prompt row anchors below id 420.
        addPreparedHeader();


        // At most one of the if blocks below matches each i. No block handles i of 6 or more, and
        // the largest count any handler passes is 6.
        for (int i = 0; i < num; i++) {

            boolean isLast;
            // Marks the unanswered step. answerHistory has num - 1 entries, so get(i) is valid
            // only for i < num - 1, and the highlight code below skips it when isLast is true.
            if ((num - 1) == i)
                isLast = true;
            else
                isLast = false;

            if ( i == 0 ) {

                LinearLayout rw = new LinearLayout(this.context);
                rw.setId(i + 999);
                // Puts the step 0 answer row under its prompt row (999); parms below anchors that
                // prompt row under the header.
                answerParams.addRule(RelativeLayout.BELOW, 999 + i);

                rw.setBackgroundColor(getResources().getColor(R.color.standardSand));

                parms.addRule(RelativeLayout.BELOW, 420);
                rw.setLayoutParams(parms);

                FontedTextFoo question = new FontedTextFoo(this.context);
                question.setTextColor(getResources().getColor(R.color.standardBackground));

                question.setText(equipmentText);

                question.setPadding(55,0,0,0);
                question.setLayoutParams(fullSizeParams);
                rw.addView(question);
                this.addView(rw);


                LinearLayout lr = new LinearLayout(this.context);
                lr.setId(i + 666);
                lr.setLayoutParams(answerParams);
                lr.setOrientation(LinearLayout.HORIZONTAL);

                FontedTextFoo tv = new FontedTextFoo(this.context);
                tv.setText("YES");
                tv.setPadding(0,0,25, 0);
                tv.setTextSize(25);
                tv.setGravity(Gravity.RIGHT);
                tv.setTextColor(getResources().getColor(android.R.color.white));
                tv.setLayoutParams(optionParams);

                tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Step 0 is the first answer, so clearing the whole list does the same
                        // trimming the later steps do. A fresh YES or NO discards all later
                        // answers and shrinks the view back to two steps.
                        answerHistory.clear();
                        answerHistory.add(true);
                        setupTiers(2);

                    }
                });


                FontedTextFoo tv2 = new FontedTextFoo((this.context));
                tv2.setPadding(0, 0, 25, 0);
                tv2.setText("NO");
                tv2.setTextSize(25);
                tv2.setGravity(Gravity.RIGHT);
                tv2.setTextColor(getResources().getColor(android.R.color.white));
                tv2.setLayoutParams(optionParams);

                tv2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        answerHistory.clear();
                        answerHistory.add(false);
                        setupTiers(2);

                    }
                });

                // For an answered step, the chosen button gets highlightedHighlighted and the
                // other gets the plain highlight. Example: history [true, false] with num 3 marks
                // YES at step 0 and EASY at step 1, and step 2, the last, shows both buttons
                // plain.
                if (isLast == false) {
                    if (answerHistory.get(i) == true) {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    } else {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                    }
                } else {
                    tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));
                }

                lr.addView(tv);
                lr.addView(tv2);

                // The stop check runs after the buttons are built but before lr is attached, so a
                // stopping step shows its prompt and no answer row. For tier 0 it neither hides a
                // button nor returns true.
                if (shouldStopAfter(i, answerHistory, tv2, tv))
                    break;

                this.addView(lr);

            }

            if( i == 1) {
                LinearLayout rw = new LinearLayout(this.context);
                rw.setId(i + 999);
                answerParams2.addRule(RelativeLayout.BELOW, 999 + i);

                rw.setBackgroundColor(getResources().getColor(R.color.standardSand));

                // i + 666 - 1 is the answer row of the previous step; for i = 1 that is 666, the
                // step 0 row.
                parms2.addRule(RelativeLayout.BELOW, i + 666 - 1);
                rw.setLayoutParams(parms2);

                FontedTextFoo question = new FontedTextFoo(this.context);
                question.setTextColor(getResources().getColor(R.color.standardBackground));

                // The prompt of each step from 1 onward depends only on the previous step's
                // answer.
                if (answerHistory.get(i - 1) == true) {
                    question.setText(assessAirwayText); // "Assess airway anatomy\nPredict ease of intubation (LEMON)"
                } else {
                    question.setText(airwayChoiceText); // "Definitive airway | Surgical airway"
                }

                question.setPadding(55,0,0,0);
                question.setLayoutParams(fullSizeParams);
                rw.addView(question);
                this.addView(rw);


                LinearLayout lr = new LinearLayout(this.context);
                lr.setId(i + 666);
                lr.setLayoutParams(answerParams2);
                lr.setOrientation(LinearLayout.HORIZONTAL);

                FontedTextFoo tv = new FontedTextFoo(this.context);
                tv.setText("DIFFICULT");
                tv.setTextSize(25);
                tv.setGravity(Gravity.RIGHT);
                tv.setPadding(0, 0, 25, 0);
                tv.setTextColor(getResources().getColor(android.R.color.white));
                tv.setLayoutParams(optionParams);

                // A final copy of i for the anonymous listeners, which cannot capture the changing
                // loop variable. It also sets how many earlier answers each listener keeps.
                final int tier = i;

                tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Keeps only the answers of the steps before this one, then appends the
                        // new choice, so re-answering an earlier step discards everything after
                        // it. Example: history [true, false, true] and a tap on DIFFICULT at step
                        // 1 gives stuff [true], then history [true, true] and setupTiers(3).
                        ArrayList<Boolean> stuff = new ArrayList<Boolean>();
                        for (int j = 0; j < tier; j++) {
                            stuff.add(answerHistory.get(j));
                        }
                        answerHistory.clear();
                        for (int j = 0; j < stuff.size(); j++) {
                            answerHistory.add(stuff.get(j));
                        }
                        answerHistory.add(true);
                        // tier + 2 equals the new history size plus one, which keeps the size rule
                        // stated on answerHistory.
                        setupTiers(3);

                    }
                });


                FontedTextFoo tv2 = new FontedTextFoo((this.context));
                tv2.setText("EASY");
                tv2.setTextSize(25);
                tv2.setPadding(0, 0, 25, 0);
                tv2.setGravity(Gravity.RIGHT);
                tv2.setTextColor(getResources().getColor(android.R.color.white));
                tv2.setLayoutParams(optionParams);

                tv2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        ArrayList<Boolean> stuff = new ArrayList<Boolean>();
                        for (int j = 0; j < tier; j++) {
                            stuff.add(answerHistory.get(j));
                        }
                        answerHistory.clear();
                        for (int j = 0; j < stuff.size(); j++) {
                            answerHistory.add(stuff.get(j));
                        }
                        answerHistory.add(false);
                        setupTiers(3);

                    }
                });


                if (isLast == false) {
                    if (answerHistory.get(i) == true) {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    } else {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                    }
                } else {
                    tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));

                }

                lr.addView(tv);
                lr.addView(tv2);

                // Step 1 is not in prohibitionedTiers, so both buttons stay visible. This call can
                // end the flow here only after a NO at step 0.
                if (shouldStopAfter(i, answerHistory, tv2, tv))
                    break;

                this.addView(lr);
            }

            if( i == 2) {
                LinearLayout rw = new LinearLayout(this.context);
                rw.setId(i + 999);
                answerParams3.addRule(RelativeLayout.BELOW, 999 + i);

                rw.setBackgroundColor(getResources().getColor(R.color.standardSand));

                parms3.addRule(RelativeLayout.BELOW, i + 666 - 1);
                rw.setLayoutParams(parms3);

                FontedTextFoo question = new FontedTextFoo(this.context);
                question.setTextColor(getResources().getColor(R.color.standardBackground));

                // Step 2 prompt, chosen from step 1's answer: DIFFICULT (true) or EASY (false).
                if (answerHistory.get(i - 1) == true) {
                    question.setText(callForHelpText); // "Call for assistance, if possible"
                } else {
                    question.setText(intubationText); // Intubation +/- drug-assisted intubation circoid pressure
                }

                question.setPadding(55,0,0,0);
                question.setLayoutParams(fullSizeParams);
                rw.addView(question);
                this.addView(rw);


                LinearLayout lr = new LinearLayout(this.context);
                lr.setId(i + 666);
                lr.setLayoutParams(answerParams3);
                lr.setOrientation(LinearLayout.HORIZONTAL);

                FontedTextFoo tv = new FontedTextFoo(this.context);
                tv.setText("NEXT");
                tv.setGravity(Gravity.RIGHT);
                tv.setTextSize(25);
                tv.setPadding(0, 0, 25, 0);
                tv.setTextColor(getResources().getColor(android.R.color.white));
                tv.setLayoutParams(optionParams);

                final int tier = i;

                tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> stuff = new ArrayList<Boolean>();
                        for (int j = 0; j < tier; j++) {
                            stuff.add(answerHistory.get(j));
                        }
                        answerHistory.clear();
                        for (int j = 0; j < stuff.size(); j++) {
                            answerHistory.add(stuff.get(j));
                        }
                        answerHistory.add(true);
                        // Same trimming as the step 1 listeners, with two earlier answers kept
                        // before the new one is appended.
                        setupTiers(4);

                    }
                });


                FontedTextFoo tv2 = new FontedTextFoo((this.context));
                tv2.setText("UNSUCCESSFUL");
                tv2.setTextSize(25);
                tv2.setPadding(0, 0, 25, 0);
                tv2.setGravity(Gravity.RIGHT);
                tv2.setTextColor(getResources().getColor(android.R.color.white));
                tv2.setLayoutParams(optionParams);

                tv2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ArrayList<Boolean> stuff = new ArrayList<Boolean>();
                        for (int j = 0; j < tier; j++) {
                            stuff.add(answerHistory.get(j));
                        }
                        answerHistory.clear();
                        for (int j = 0; j < stuff.size(); j++) {
                            answerHistory.add(stuff.get(j));
                        }
                        answerHistory.add(false);
                        setupTiers(4);

                    }
                });

                if (isLast == false) {
                    if (answerHistory.get(i) == true) {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    } else {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                    }
                } else {
                    tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));
                }

                lr.addView(tv);
                lr.addView(tv2);

                // Step 2 is the first step where a button is hidden, based on the newest answer.
                // With num 3 that is the step 1 answer, so after EASY only UNSUCCESSFUL is visible
                // and after DIFFICULT only NEXT is.
                if (shouldStopAfter(i, answerHistory, tv2, tv))
                    break;

                this.addView(lr);
            }

            if( i == 3) {
                LinearLayout rw = new LinearLayout(this.context);
                rw.setId(i + 999);
                answerParams4.addRule(RelativeLayout.BELOW, 999 + i);

                rw.setBackgroundColor(getResources().getColor(R.color.standardSand));

                parms4.addRule(RelativeLayout.BELOW, i + 666 - 1);
                rw.setLayoutParams(parms4);
                FontedTextFoo question = new FontedTextFoo(this.context);
                question.setTextColor(getResources().getColor(R.color.standardBackground));
                // Step 3 prompt, chosen from the step 2 answer (NEXT gives true, UNSUCCESSFUL
                // gives false).
                if (answerHistory.get(i - 1) == true) {
                    question.setText(awakeIntubationText);
                } else {
                    question.setText(this.adjunctText);
                }

                question.setPadding(55,0,0,0);
                question.setLayoutParams(fullSizeParams);
                rw.addView(question);
                this.addView(rw);

                LinearLayout lr = new LinearLayout(this.context);
                lr.setId(i + 666);
                lr.setLayoutParams(answerParams4);
                lr.setOrientation(LinearLayout.HORIZONTAL);
                FontedTextFoo tv = new FontedTextFoo(this.context);
                tv.setText("NEXT");
                tv.setGravity(Gravity.RIGHT);
                tv.setTextSize(25);
                tv.setPadding(0, 0, 25, 0);
                tv.setTextColor(getResources().getColor(android.R.color.white));
                tv.setLayoutParams(optionParams);
                final int tier = i;

                tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> stuff = new ArrayList<Boolean>();
                        for (int j = 0; j < tier; j++) {
                            stuff.add(answerHistory.get(j));
                        }
                        answerHistory.clear();
                        for (int j = 0; j < stuff.size(); j++) {
                            answerHistory.add(stuff.get(j));
                        }
                        answerHistory.add(true);
                        setupTiers(5);

                    }
                });

                // Both step 3 buttons read NEXT, but the left one records true and this one
                // records false, and that value selects the step 4 prompt. shouldStopAfter leaves
                // only one of them visible.
                FontedTextFoo tv2 = new FontedTextFoo((this.context));
                tv2.setText("NEXT");
                tv2.setTextSize(25);
                tv2.setPadding(0, 0, 25, 0);
                tv2.setGravity(Gravity.RIGHT);
                tv2.setTextColor(getResources().getColor(android.R.color.white));
                tv2.setLayoutParams(optionParams);

                tv2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> stuff = new ArrayList<Boolean>();
                        for (int j = 0; j < tier; j++) {
                            stuff.add(answerHistory.get(j));
                        }
                        answerHistory.clear();
                        for (int j = 0; j < stuff.size(); j++) {
                            answerHistory.add(stuff.get(j));
                        }
                        answerHistory.add(false);
                        setupTiers(5);
                    }
                });

                if (isLast == false) {
                    if (answerHistory.get(i) == true) {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    } else {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                    }
                } else {
                    tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));
                }

                lr.addView(tv);
                lr.addView(tv2);

                // Example: history [true, true, true] with num 4 hides this step's right NEXT, and
                // the left NEXT then appends true, leading to adjunctRescueText at step 4.
                if (shouldStopAfter(i, answerHistory, tv2, tv))
                    break;
                this.addView(lr);

            }

            if(i==4){
                LinearLayout rw = new LinearLayout(this.context);
                rw.setId(i + 999);
                answerParams5.addRule(RelativeLayout.BELOW, 999 + i);

                rw.setBackgroundColor(getResources().getColor(R.color.standardSand));

                // Anchors below answer row 669, the step 3 row.
                parms5.addRule(RelativeLayout.BELOW, i + 666 - 1);
                rw.setLayoutParams(parms5);

                FontedTextFoo question = new FontedTextFoo(this.context);
                question.setTextColor(getResources().getColor(R.color.standardBackground));
                // Step 4 prompt from the step 3 answer; on the false branch, shouldStopAfter below
                // ends the flow right after this row.
                if(answerHistory.get(i-1) == true)
                    question.setText(adjunctRescueText);

                else
                    question.setText(airwayChoiceAltText);

                question.setPadding(55,0,0,0);
                question.setLayoutParams(fullSizeParams);
                rw.addView(question);
                this.addView(rw);

                LinearLayout lr = new LinearLayout(this.context);
                lr.setId(i + 666);
                lr.setLayoutParams(answerParams5);
                lr.setOrientation(LinearLayout.HORIZONTAL);
                FontedTextFoo tv = new FontedTextFoo(this.context);
                tv.setText("NEXT");
                tv.setGravity(Gravity.RIGHT);
                tv.setTextSize(25);
                tv.setPadding(0, 0, 25, 0);
                tv.setTextColor(getResources().getColor(android.R.color.white));
                tv.setLayoutParams(optionParams);
                final int tier = i;

                tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> stuff = new ArrayList<Boolean>();
                        for(int j=0; j<tier; j++)
                        {
                            stuff.add(answerHistory.get(j));
                        }
                        answerHistory.clear();
                        for(int j=0; j<stuff.size(); j++)
                        {
                            answerHistory.add(stuff.get(j));
                        }
                        answerHistory.add(true);
                        // 6 is the largest count passed anywhere, so step 5 is the deepest block
                        // the loop can reach.
                        setupTiers(6);

                    }
                });

                FontedTextFoo tv2 = new FontedTextFoo((this.context));
                tv2.setText("NEXT");
                tv2.setTextSize(25);
                tv2.setPadding(0, 0, 25, 0);
                tv2.setGravity(Gravity.RIGHT);
                tv2.setTextColor(getResources().getColor(android.R.color.white));
                tv2.setLayoutParams(optionParams);

                tv2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> stuff = new ArrayList<Boolean>();
                        for(int j=0; j<tier; j++)
                        {
                            stuff.add(answerHistory.get(j));
                        }
                        answerHistory.clear();
                        for(int j=0; j<stuff.size(); j++)
                        {
                            answerHistory.add(stuff.get(j));
                        }
                        answerHistory.add(false);
                        setupTiers(6);
                    }
                });

                if(isLast == false ) {
                    if (answerHistory.get(i) == true) {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    } else {
                        tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                        tv2.setBackgroundColor(getResources().getColor(R.color.highlightedHighlighted));
                    }
                }
                else
                {  tv.setBackgroundColor(getResources().getColor(R.color.highlighted));
                    tv2.setBackgroundColor(getResources().getColor(R.color.highlighted)); }

                lr.addView(tv);
                lr.addView(tv2);

                // With num 5 and a false step 3 answer, this returns true, so step 4 shows
                // airwayChoiceAltText and no buttons.
                if(shouldStopAfter(i,answerHistory,tv2,tv))
                    break;
                this.addView(lr);
            }

            // Step 5 adds only a prompt row, id 1004, below answer row 670. It has no buttons or
            // listeners, so the flow cannot go past it.
            if(i==5){
                LinearLayout rw = new LinearLayout(this.context);
                rw.setId(i+999);

                rw.setBackgroundColor(getResources().getColor(R.color.standardSand));
                parms6.addRule(RelativeLayout.BELOW, i + 666 - 1);
                rw.setLayoutParams(parms6);
                FontedTextFoo question = new FontedTextFoo(this.context);
                question.setTextColor(getResources().getColor(R.color.standardBackground));
                // Step 5 prompt from the step 4 answer: true gives airwayChoiceLastText and false
                // gives lastStepText.
                if(answerHistory.get(i-1) == true)
                    question.setText(airwayChoiceLastText);
                else
                    question.setText(lastStepText);

                question.setPadding(55, 0, 0, 0);
                question.setLayoutParams(fullSizeParams);
                rw.addView(question);
                this.addView(rw);
                // Null buttons skip the hiding in shouldStopAfter. This is the final iteration, so
                // the break only ends a loop that is already finishing.
                if (shouldStopAfter(i, answerHistory, null,null))
                    break;
            }
        }
    }
}
