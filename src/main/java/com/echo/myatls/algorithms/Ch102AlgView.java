/*
 * Builds a step-by-step decision screen inside a RelativeLayout: a gold header, then for each tier
 * a gold comment bar with a row of two tappable text buttons under it. Every tap stores a true or
 * false answer in the shared answers list, dropping any answers after the tapped tier, and then
 * calls setupTiers. setupTiers removes all views and redraws one tier more than there are answers.
 * Each comment bar after the first takes its text from the previous tier's answer.
 * updateAndCheckEnd hides buttons or stops the redraw when a path reaches its end, and the
 * constructor draws only the first tier before setupTiers takes over.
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
 * Rows are stacked with RelativeLayout BELOW rules keyed on view ids. The header is 420, tier i's
 * comment bar is 999 + i, and tier i's button row is 666 + i. Each comment bar sits below the
 * header (tier 0) or below row 666 + i - 1, and each button row sits below its own comment bar.
 * Changing either id scheme alone leaves a row without its anchor.
 */
public class Ch102AlgView extends RelativeLayout {
    /**
     * Kept after construction because setupTiers and addHeader build new child views from click
     * listeners long after the constructor returns.
     */
    Context context;

    //Tier0
    String surgicalConsultationText = "Surgical Consultation";
    
    /**
     * Text of the first comment bar, shown by both the constructor and tier 0 of setupTiers. The
     * two empty lines put the last word well below the first line inside the same bar.
     */
    String fluidBolusText = "20mL/kg Ringer's lactate solution as bolus\n" +
            "\n" +
            "\n" +
            "Hemodynamics";
    
    //Tier1
    String furtherEvaluationText = "Further evaluation";
    /**
     * Tier 1 comment texts: furtherEvaluationText shows when the tier 0 answer was true, and
     * transfusionText when it was false.
     */
    String transfusionText = "10 ml/kg pRBCs";
    
    //Tier2
    String furtherEvaluationAltText = "Further evaluation";
    /**
     * Tier 2 comment texts, chosen by the tier 1 answer. True gives furtherEvaluationAltText;
     * false gives operationText, where updateAndCheckEnd stops the redraw so no buttons follow it.
     */
    String operationText = "Operation";
    
    //Tier3
    String transferText = "Transfer as necessary";
    /**
     * Tier 3 comment texts, chosen by the tier 2 answer: transferText for true, labelT4b for
     * false.
     */
    String labelT4b =  "t4b";
    
    //Tier4
    String observeOperationText = "Observe\t\tOperation";
    /**
     * Tier 4 comment texts, chosen by the tier 3 answer: observeOperationText for true, labelT5b
     * for false. The tab characters spread the two words apart on one line.
     */
    String labelT5b = "t5b";
    
    //Tier5
    String labelT6a = "t6a";
    /**
     * Tier 5 comment texts, chosen by the tier 4 answer: labelT6a for true, labelT6b for false.
     */
    String labelT6b = "t6b";

    //Layout helpers
    RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Holds one entry per answered tier, where index equals tier: true for a left-button tap and
     * false for a right-button tap. Listeners rewrite it before each redraw, and setupTiers reads
     * it to choose comment texts, pressed colours and end points. Every setupTiers(n) call is made
     * while it holds n - 1 entries.
     */
    private ArrayList<Boolean> answers = new ArrayList();
    /**
     * Set by updateAndCheckEnd when tier 1 is first drawn after a true tier 0 answer. Cleared only
     * by the tier 0 ABNORMAL listener in setupTiers.
     */
    private boolean nextPending = false;
    /**
     * Draws the header and tier 0 directly instead of calling setupTiers. updateAndCheckEnd, which
     * setupTiers calls for every tier, reads the last answer and so needs a non-empty list, and
     * answers is empty here. The first tap stores one answer and hands all later drawing to
     * setupTiers(2).
     */
    public Ch102AlgView(Context context) {
        super(context);

        // Must be set before addHeader, which builds its views from this field.
        this.context = context;

        addHeader();

        //Clear answers list.

        answers.clear();

        // Places the tier 0 button row at full width with 5 px margins; its BELOW rule is added
        // once the comment bar's id is set.
        RelativeLayout.LayoutParams tierRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tierRelativeParams.setMargins(5,5,5,5);
        RelativeLayout.LayoutParams commentBarRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentBarRelativeParams.setMargins(5,5,5,5);


        // Width 0 with weight 1 splits each button row evenly between its two buttons; the same
        // instance serves both buttons of the row.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        buttonParams.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Puts the tier 0 comment bar under the header, whose id 420 is set in addHeader.
        relativeParams.addRule(BELOW, 420);

        LinearLayout commentBar = new LinearLayout(this.context);
        commentBar.setId(999);
        // Anchors the button row under the comment bar through id 999, matching the ids tier 0
        // uses in setupTiers.
        tierRelativeParams.addRule(BELOW, 999);
        commentBar.setBackgroundColor(getResources().getColor(R.color.gold));
        commentBar.setLayoutParams(relativeParams);

        FontedTextFoo commentText = new FontedTextFoo(this.context);
        commentText.setTextColor(getResources().getColor(R.color.window_grey));
        // Same text and 55 px left inset as tier 0 in setupTiers, so the first redraw keeps this
        // bar's look.
        commentText.setText(this.fluidBolusText);
        commentText.setPadding(55, 0, 0, 0);
        commentText.setLayoutParams(fillParams);
        commentBar.addView(commentText);

        this.addView(commentBar);

        LinearLayout firstButtonLayout = new LinearLayout(this.context);
        // Id 666 is the tier 0 button row id that setupTiers also uses, and tier 1's comment bar
        // is anchored below it.
        firstButtonLayout.setId(666);
        firstButtonLayout.setLayoutParams(tierRelativeParams);
        firstButtonLayout.setOrientation(LinearLayout.HORIZONTAL);

        FontedTextFoo firstLeftButton = new FontedTextFoo(this.context);
        firstLeftButton.setText("NORMAL");
        firstLeftButton.setPadding(0, 0, 25, 0);
        firstLeftButton.setTextSize(25);
        // Right gravity plus 25 px right padding keeps the label near the button's right edge;
        // every answer button uses this styling.
        firstLeftButton.setGravity(Gravity.RIGHT);
        firstLeftButton.setTextColor(getResources().getColor(android.R.color.white));
        firstLeftButton.setLayoutParams(buttonParams);
        // No clear is needed here because the constructor emptied answers. The redraw removes this
        // row, leaving answers with the single entry setupTiers(2) expects.
        firstLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                answers.add(true);
                
                // Draws two tiers: tier 0 showing this choice in cream and tier 1 waiting for the
                // next answer. After a true answer, tier 1 shows a single NEXT button.
                setupTiers(2);
            }
        });

        FontedTextFoo firstRightButton = new FontedTextFoo(this.context);
        firstRightButton.setPadding(0, 0, 25, 0);
        firstRightButton.setText("ABNORMAL");
        firstRightButton.setTextSize(25);
        firstRightButton.setGravity(Gravity.RIGHT);
        firstRightButton.setTextColor(getResources().getColor(android.R.color.white));
        firstRightButton.setLayoutParams(buttonParams);
        firstRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a false first answer, tier 1 shows transfusionText with NORMAL and
                // ABNORMAL both usable, because updateAndCheckEnd switches to NEXT only after a
                // true first answer.
                answers.add(false);
                setupTiers(2);
            }
        });

        // Both buttons are green because no answer is chosen yet. setupTiers uses the same green
        // for its newest tier and cream for a pressed earlier answer.
        firstLeftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
        firstRightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));

        firstButtonLayout.addView(firstLeftButton);
        firstButtonLayout.addView(firstRightButton);

        this.addView(firstButtonLayout);
    }

    /**
     * Adds the gold header with id 420 that tier 0's comment bar is anchored below. It has no
     * BELOW rule, so it sits at the top. setupTiers calls this again after removeAllViews, so the
     * header is rebuilt on every redraw.
     */
    private void addHeader() {
        LinearLayout header_wrapper = new LinearLayout(context);
        header_wrapper.setId(420);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header_wrapper.setBackgroundColor(getResources().getColor(R.color.gold));
        header_wrapper.setLayoutParams(headerParams);

        FontedTextFoo headerText = new FontedTextFoo(context);
        headerText.setTextColor(getResources().getColor(R.color.window_grey));
        headerText.setText(surgicalConsultationText);
        // The extra 25 px of bottom padding separates the header text from the first comment bar;
        // the 55 px left inset matches every comment bar.
        headerText.setPadding(55, 0, 0, 25);
        headerText.setLayoutParams(fillParams);
        header_wrapper.addView(headerText);

        this.addView(header_wrapper);
    }


    /**
     * Runs once per drawn tier, after that tier's buttons are built and before its row is added.
     * It adjusts the buttons from the last entry of answers, which is the newest answer and not
     * always this tier's own. It returns true at an end point, and the caller then returns without
     * adding this tier's row, leaving its comment bar as the final result. answers must be
     * non-empty because its last entry is read at the start.
     */
    private boolean updateAndCheckEnd(int tier, ArrayList<Boolean> answers, FontedTextFoo rightButton, FontedTextFoo leftButton) {
        new StringBuilder().append(Integer.toString(answers.size())).append(":").append(Integer.toString(tier)).append(":")
                .append(Boolean.toString(answers.get(answers.size() - 1)));
        //On tiers 2 and 3, hide one of the buttons depending on the last answer

        int[] endpoints = {2, 3};

        // Tier 5 passes nulls, which skips this block. The tier 1 branch below uses the buttons
        // without a null check, and only tier 1 calls reach it.
        if(leftButton != null && rightButton != null) {
            for (int i = 0; i < 2; i++) {
                // At tiers 2 and 3, only the button matching the newest answer stays visible: a
                // false last answer hides the left button, and a true one hides the right. The
                // last entry is used even for tiers below the newest. For example, answers [true,
                // true, true] hides the right button of tier 2 as well as tier 3.
                if (endpoints[i] == tier) {
                    if (!answers.get(answers.size() - 1)) {
                        leftButton.setVisibility(View.INVISIBLE);
                    } else {
                        rightButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        
        // Matches only when tier 1 is the newest tier and the tier 0 answer was true. Example:
        // answers [true] turns tier 1 into a lone NEXT button, while answers [false] leaves NORMAL
        // and ABNORMAL in place.
        if ((tier == 1) && (answers.size() == 1) && (answers.get(answers.size() - 1) == true)) {
            leftButton.setText("NEXT");
            rightButton.setVisibility(View.INVISIBLE);
            nextPending = true;
        }

        //check endpoints: tier 2 with an abnormal answer, or tier 4 with four answers

        if(tier == 2) {

            // Tier 2 ends the path when it is the newest tier and the tier 1 answer was false, as
            // with [true, false] or [false, false]. operationText is then the last bar.
            if(answers.size() == 2 && answers.get(answers.size() - 1) == false) {
                return true;
            }

        } else if(tier == 4) {
            // setupTiers(n) always runs with n - 1 answers, so drawing tier 4 in setupTiers(5)
            // means four entries exist and the path stops after tier 4's comment bar.
            if(answers.size() == 4) {
                return true;
            }
        }

        // Every other case lets the caller add the button row and keep looping.
        return false;
    }

    /**
     * Rebuilds the whole screen for numberOfNextTiers tiers from answers, which must already hold
     * at least numberOfNextTiers - 1 entries. Tiers before the last show their recorded choice in
     * cream; the last tier has both buttons green and waits for input. Tier 0 is drawn in the
     * constructor's style, and tiers 1 to 5 change the comment text and button labels. The loop
     * stops early when updateAndCheckEnd reports an end point.
     */
    private void setupTiers(int numberOfNextTiers) {

        // Each tier gets its own params object because each carries its own BELOW rule. Reusing
        // one object would give every row the same anchor.
        RelativeLayout.LayoutParams tier0AnswerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tier0AnswerParams.setMargins(5,5,5,5);

        RelativeLayout.LayoutParams tier1AnswerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tier1AnswerParams.setMargins(5,5,5,5);

        RelativeLayout.LayoutParams tier2AnswerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tier2AnswerParams.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams tier3AnswerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tier3AnswerParams.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams tier4AnswerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tier4AnswerParams.setMargins(5, 5, 5, 5);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        buttonParams.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams tier0CommentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tier1CommentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tier2CommentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tier3CommentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tier4CommentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tier5CommentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Drops every old row, the header included, so the new drawing starts empty. The header is
        // re-added first because tier 0's comment bar anchors to its id.
        if (this.getChildCount() != 0) {
            this.removeAllViews();
        }
        
        addHeader();

        //Create commentBar and answerLayout for each tier, then add them to the parent RelativeLayout
        for (int i = 0; i < numberOfNextTiers; i++) {


            //Variable to hold if the current iteration is the last in the series.
            boolean isLastTierIteration = (numberOfNextTiers - 1 == i) ? true : false;


            // isLastTierIteration marks the tier that awaits an answer. Every earlier tier reads
            // answers.get(i) to colour its recorded choice, which needs answers to hold at least
            // numberOfNextTiers - 1 entries.
            if(i==0) {
                LinearLayout commentBar = new LinearLayout(this.context);
                commentBar.setId(999+i);
                tier0AnswerParams.addRule(BELOW, (999 + i));
                commentBar.setBackgroundColor(getResources().getColor(R.color.gold));

                // Tier 0's bar goes under the header; every later tier's bar goes under the
                // previous tier's button row instead.
                tier0CommentParams.addRule(BELOW, 420);

                commentBar.setLayoutParams(tier0CommentParams);

                //add inset text;
                FontedTextFoo commentText = new FontedTextFoo(this.context);
                commentText.setTextColor(getResources().getColor(R.color.window_grey));
                commentText.setText(this.fluidBolusText);
                commentText.setPadding(55, 0, 0, 0);
                commentText.setLayoutParams(fillParams);
                commentBar.addView(commentText);

                this.addView(commentBar);


                LinearLayout answerLayout = new LinearLayout(this.context);
                answerLayout.setId(666+i);
                answerLayout.setLayoutParams(tier0AnswerParams);
                answerLayout.setOrientation(LinearLayout.HORIZONTAL);



                FontedTextFoo leftButton = new FontedTextFoo(this.context);
                leftButton.setText("NORMAL");
                leftButton.setPadding(0, 0, 25, 0);
                leftButton.setTextSize(25);
                leftButton.setGravity(Gravity.RIGHT);
                leftButton.setTextColor(getResources().getColor(android.R.color.white));
                leftButton.setLayoutParams(buttonParams);

                // The loop index is copied into a final local so the anonymous listeners can
                // capture it; each listener uses it to know which tier was tapped.
                final int currentTier = i;
                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tier 0 holds the first answer, so the whole list is replaced and any
                        // later answers are dropped. setupTiers(2) then redraws tiers 0 and 1
                        // only.
                        answers.clear();
                        answers.add(true);
                        setupTiers(currentTier+2);
                    }
                });

                FontedTextFoo rightButton = new FontedTextFoo(this.context);
                rightButton.setPadding(0, 0, 25, 0);
                rightButton.setText("ABNORMAL");
                rightButton.setTextSize(25);
                rightButton.setGravity(Gravity.RIGHT);
                rightButton.setTextColor(getResources().getColor(android.R.color.white));
                rightButton.setLayoutParams(buttonParams);
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answers.clear();
                        answers.add(false);
                        // Resets tier 1's NEXT mode so that, after a false first answer, tier 1
                        // offers NORMAL and ABNORMAL again. The NORMAL listener needs no reset
                        // because updateAndCheckEnd sets the flag again for answers [true].
                        nextPending = false;
                        setupTiers(currentTier+2);
                    }
                });

                // The newest tier has both buttons green; an earlier tier shows its own recorded
                // answer in cream, on the left for true and on the right for false.
                if(isLastTierIteration) {
                    leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                } else {
                    if(answers.get(i) == true) {
                        //normal button press in history
                        leftButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    } else {
                        leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }

                answerLayout.addView(leftButton);
                answerLayout.addView(rightButton);

                // At an end point the row is never added, so the screen ends with this tier's
                // comment bar. Tier 0 is not an end point in updateAndCheckEnd.
                if(updateAndCheckEnd(i, answers, rightButton, leftButton)) {
                    return;
                } else {
                    this.addView(answerLayout);
                }
            }

            // Tier 1 reads the tier 0 answer for its comment text and may turn into a single NEXT
            // button, depending on nextPending.
            if(i==1) {
                LinearLayout commentBar = new LinearLayout(this.context);
                commentBar.setId(999+i);
                tier1AnswerParams.addRule(BELOW, (999 + i));
                // Anchors this comment bar below the previous tier's button row: for tier 1, 666 +
                // 1 - 1 is 666, the tier 0 row.
                tier1CommentParams.addRule(BELOW, (666 + i -1));
                commentBar.setBackgroundColor(getResources().getColor(R.color.gold));

                commentBar.setLayoutParams(tier1CommentParams);

                //add inset text;
                FontedTextFoo commentText = new FontedTextFoo(this.context);
                commentText.setTextColor(getResources().getColor(R.color.window_grey));

                //Check previous answer to determine comment text
                if(answers.get(i-1)) {
                    commentText.setText(this.furtherEvaluationText);
                } else {
                    commentText.setText(this.transfusionText);
                }

                commentText.setPadding(55, 0, 0, 0);
                commentText.setLayoutParams(fillParams);
                commentBar.addView(commentText);

                this.addView(commentBar);


                LinearLayout answerLayout = new LinearLayout(this.context);
                answerLayout.setId(666+i);
                answerLayout.setLayoutParams(tier1AnswerParams);
                answerLayout.setOrientation(LinearLayout.HORIZONTAL);



                FontedTextFoo leftButton = new FontedTextFoo(this.context);
                leftButton.setText("NORMAL");
                leftButton.setTextSize(25);
                leftButton.setGravity(Gravity.RIGHT);
                leftButton.setPadding(0, 0, 25, 0);
                leftButton.setTextColor(getResources().getColor(android.R.color.white));
                leftButton.setLayoutParams(buttonParams);

                final int currentTier = i;
                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Preserve previous answers and add new answer for the current button level

                        ArrayList<Boolean> tmpArray = new ArrayList<Boolean>();
                        // Keeps the answers for tiers 0 to currentTier - 1 and drops the rest, so
                        // re-answering an earlier tier discards every later choice. Example: with
                        // answers [true, true, true], a tap here at tier 1 keeps [true] and then
                        // appends true, giving [true, true].
                        for(int i = 0; i < currentTier; i++) {
                            tmpArray.add(answers.get(i));
                        }

                        answers.clear();

                        for(int i = 0; i < tmpArray.size(); i++) {
                            answers.add(tmpArray.get(i));
                        }

                        answers.add(true);
                        // currentTier + 1 tiers now have answers, so one more tier is drawn to take the
                        // next answer. For example, a click at tier 1 gives answers of size 2 and
                        // draws tiers 0 to 2.
                        setupTiers(currentTier+2);
                    }
                });

                FontedTextFoo rightButton = new FontedTextFoo(this.context);
                rightButton.setText("ABNORMAL");
                rightButton.setTextSize(25);
                rightButton.setPadding(0, 0, 25, 0);
                rightButton.setGravity(Gravity.RIGHT);
                rightButton.setTextColor(getResources().getColor(android.R.color.white));
                rightButton.setLayoutParams(buttonParams);
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Preserve previous answers and add new answer for the current button level

                        ArrayList<Boolean> tmpArray = new ArrayList<Boolean>();
                        for(int i = 0; i < currentTier; i++) {
                            tmpArray.add(answers.get(i));
                        }
                        answers.clear();

                        for(int i = 0; i < tmpArray.size(); i++) {
                            answers.add(tmpArray.get(i));
                        }

                        // A false tier 1 answer makes the redrawn tier 2 show operationText, and
                        // updateAndCheckEnd stops the redraw there.
                        answers.add(false);
                        setupTiers(currentTier+2);
                    }
                });

                if(isLastTierIteration) {
                    leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                } else {
                    // For a tier 1 that is not the newest, answers.get(1) picks the cream button.
                    // While nextPending is on, the block below still relabels the left button NEXT
                    // and hides the right one.
                    if(answers.get(i) == true) {
                        //sub button had normal state
                        leftButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    } else {
                        //sub button had abnormal state
                        leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }

                //Hide right endpoint if this is the first answer and it was set to true, since that NEXT is now the only valid option.
                // nextPending is set by updateAndCheckEnd only while tier 1 is the newest tier.
                // Checking it here keeps tier 1 showing NEXT with no right button on later
                // rebuilds, when answers is longer and that check no longer matches.
                if(nextPending) {
                    leftButton.setText("NEXT");
                    rightButton.setVisibility(View.INVISIBLE);
                }

                answerLayout.addView(leftButton);
                answerLayout.addView(rightButton);


                // Tier 1 never ends the path; in updateAndCheckEnd it can only switch to NEXT.
                if(updateAndCheckEnd(i, answers, rightButton, leftButton)) {
                    return;
                } else {
                    this.addView(answerLayout);
                }
            }

            // Tier 2's buttons are NEXT (true) and UNSUCCESSFUL (false). updateAndCheckEnd hides
            // one of them based on the newest answer, and a false tier 1 answer ends the path
            // before this row is added.
            if(i==2) {
                LinearLayout commentBar = new LinearLayout(this.context);
                commentBar.setId(999+i);
                tier2AnswerParams.addRule(BELOW, (999 + i));
                // For tier 2, 666 + 2 - 1 = 667, the tier 1 button row.
                tier2CommentParams.addRule(BELOW, (666 + i -1));
                commentBar.setBackgroundColor(getResources().getColor(R.color.gold));

                commentBar.setLayoutParams(tier2CommentParams);

                //add inset text;
                FontedTextFoo commentText = new FontedTextFoo(this.context);
                commentText.setTextColor(getResources().getColor(R.color.window_grey));
                //check previous answer to determine comment text
                if(answers.get(i-1)) {
                    // A true tier 1 answer gives furtherEvaluationAltText; a false one gives
                    // operationText, the end bar.
                    commentText.setText(this.furtherEvaluationAltText);
                } else {
                    commentText.setText(this.operationText);
                }

                commentText.setPadding(55, 0, 0, 0);
                commentText.setLayoutParams(fillParams);
                commentBar.addView(commentText);

                this.addView(commentBar);


                LinearLayout answerLayout = new LinearLayout(this.context);
                answerLayout.setId(666+i);
                answerLayout.setLayoutParams(tier2AnswerParams);
                answerLayout.setOrientation(LinearLayout.HORIZONTAL);



                FontedTextFoo leftButton = new FontedTextFoo(this.context);
                leftButton.setText("NEXT");
                leftButton.setGravity(Gravity.RIGHT);
                leftButton.setTextSize(25);
                leftButton.setPadding(0, 0, 25, 0);
                leftButton.setTextColor(getResources().getColor(android.R.color.white));
                leftButton.setLayoutParams(buttonParams);
                final int currentTier = i;
                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Preserve previous answers and add new answer for the current button level
                        ArrayList<Boolean> tmpArray = new ArrayList<Boolean>();
                        for(int i = 0; i < currentTier; i++) {
                            tmpArray.add(answers.get(i));
                        }

                        answers.clear();

                        for(int i = 0; i < tmpArray.size(); i++) {
                            answers.add(tmpArray.get(i));
                        }

                        answers.add(true);
                        setupTiers(currentTier+2);
                    }
                });

                FontedTextFoo rightButton = new FontedTextFoo(this.context);

                rightButton.setText("UNSUCCESSFUL");

                rightButton.setTextSize(25);
                rightButton.setPadding(0, 0, 25, 0);
                rightButton.setGravity(Gravity.RIGHT);
                rightButton.setTextColor(getResources().getColor(android.R.color.white));
                rightButton.setLayoutParams(buttonParams);
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Preserve previous answers and add new answer for the current button level

                        ArrayList<Boolean> tmpArray = new ArrayList<Boolean>();
                        for(int i = 0; i < currentTier; i++) {
                            tmpArray.add(answers.get(i));
                        }

                        answers.clear();

                        for(int i = 0; i < tmpArray.size(); i++) {
                            answers.add(tmpArray.get(i));
                        }

                        // A false answer at tier 2 makes tier 3's comment read labelT4b.
                        answers.add(false);

                        setupTiers(currentTier+2);
                    }
                });


                if(isLastTierIteration) {
                    leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                } else {
                    if(answers.get(i) == true) {
                        //sub button had normal state
                        leftButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    } else {
                        //sub button had abnormal state
                        leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }


                answerLayout.addView(leftButton);
                answerLayout.addView(rightButton);

                // Stops here when tier 2 is the newest tier and tier 1's answer was false; the
                // operationText bar stays as the last view.
                if(updateAndCheckEnd(i, answers, rightButton, leftButton)) {
                    return;
                } else {
                    this.addView(answerLayout);
                }
            }

            // Tier 3 has two buttons, both labelled NEXT; the left one stores true and the right
            // one false. As at tier 2, updateAndCheckEnd hides the one that does not match the
            // newest answer.
            if(i==3) {
                //Add tier 3's custom children;
                LinearLayout commentBar = new LinearLayout(this.context);
                commentBar.setId(999+i);
                tier3AnswerParams.addRule(BELOW, (999 + i));
                // For tier 3, 666 + 3 - 1 = 668, the tier 2 button row.
                tier3CommentParams.addRule(BELOW, (666 + i -1));
                commentBar.setBackgroundColor(getResources().getColor(R.color.gold));

                commentBar.setLayoutParams(tier3CommentParams);

                //add inset text;
                FontedTextFoo commentText = new FontedTextFoo(this.context);
                commentText.setTextColor(getResources().getColor(R.color.window_grey));
                //check previous answer to determine comment text
                if(answers.get(i-1)) {
                    // A true tier 2 answer gives transferText; a false one gives labelT4b.
                    commentText.setText(this.transferText);
                } else {
                    commentText.setText(this.labelT4b);
                }

                commentText.setPadding(55, 0, 0, 0);
                commentText.setLayoutParams(fillParams);
                commentBar.addView(commentText);

                this.addView(commentBar);


                LinearLayout answerLayout = new LinearLayout(this.context);
                answerLayout.setId(666+i);
                answerLayout.setLayoutParams(tier3AnswerParams);
                answerLayout.setOrientation(LinearLayout.HORIZONTAL);

                FontedTextFoo leftButton = new FontedTextFoo(this.context);

                leftButton.setText("NEXT");

                leftButton.setGravity(Gravity.RIGHT);

                leftButton.setTextSize(25);
                leftButton.setPadding(0, 0, 25, 0);
                leftButton.setTextColor(getResources().getColor(android.R.color.white));
                leftButton.setLayoutParams(buttonParams);
                final int currentTier = i;
                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Preserve previous answers and add new answer for the current button level
                        ArrayList<Boolean> tmpArray = new ArrayList<Boolean>();
                        for(int i = 0; i < currentTier; i++) {
                            tmpArray.add(answers.get(i));
                        }

                        answers.clear();

                        for(int i = 0; i < tmpArray.size(); i++) {
                            answers.add(tmpArray.get(i));
                        }

                        answers.add(true);
                        setupTiers(currentTier+2);
                    }
                });

                FontedTextFoo rightButton = new FontedTextFoo(this.context);

                rightButton.setText("NEXT");

                rightButton.setTextSize(25);
                rightButton.setPadding(0, 0, 25, 0);
                rightButton.setGravity(Gravity.RIGHT);
                rightButton.setTextColor(getResources().getColor(android.R.color.white));
                rightButton.setLayoutParams(buttonParams);
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Preserve previous answers and add new answer for the current button level

                        ArrayList<Boolean> tmpArray = new ArrayList<Boolean>();
                        for(int i = 0; i < currentTier; i++) {
                            tmpArray.add(answers.get(i));
                        }

                        answers.clear();

                        for(int i = 0; i < tmpArray.size(); i++) {
                            answers.add(tmpArray.get(i));
                        }

                        answers.add(false);

                        // After a tap here answers holds four entries, so setupTiers(5) draws tier
                        // 4 and stops at its comment bar.
                        setupTiers(currentTier+2);
                    }
                });


                if(isLastTierIteration) {
                    leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                } else {
                    if(answers.get(i) == true) {
                        //sub button had normal state
                        leftButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    } else {
                        //sub button had abnormal state
                        leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }

                answerLayout.addView(leftButton);
                answerLayout.addView(rightButton);


                if(updateAndCheckEnd(i, answers, rightButton, leftButton)) {
                    return;
                } else {
                    this.addView(answerLayout);
                }
            }

            // Tier 4 builds its bar and buttons like tier 3. When setupTiers(5) draws it with four
            // answers, updateAndCheckEnd returns true and only the comment bar is added.
            if(i==4) {
                //Add tier 4's custom children;
                LinearLayout commentBar = new LinearLayout(this.context);
                commentBar.setId(999+i);
                tier4AnswerParams.addRule(BELOW, (999 + i));
                // For tier 4, 666 + 4 - 1 = 669, the tier 3 button row.
                tier4CommentParams.addRule(BELOW, (666 + i -1));
                commentBar.setBackgroundColor(getResources().getColor(R.color.gold));

                commentBar.setLayoutParams(tier4CommentParams);

                //add inset text;
                FontedTextFoo commentText = new FontedTextFoo(this.context);
                commentText.setTextColor(getResources().getColor(R.color.window_grey));
                //check previous answer to determine comment text
                if(answers.get(i-1)) {
                    // A true tier 3 answer gives observeOperationText; a false one gives labelT5b.
                    commentText.setText(this.observeOperationText);
                } else {
                    commentText.setText(this.labelT5b);
                }

                commentText.setPadding(55, 0, 0, 0);
                commentText.setLayoutParams(fillParams);
                commentBar.addView(commentText);

                this.addView(commentBar);


                LinearLayout answerLayout = new LinearLayout(this.context);
                answerLayout.setId(666+i);
                answerLayout.setLayoutParams(tier4AnswerParams);
                answerLayout.setOrientation(LinearLayout.HORIZONTAL);

                FontedTextFoo leftButton = new FontedTextFoo(this.context);

                leftButton.setText("NEXT");

                leftButton.setGravity(Gravity.RIGHT);

                leftButton.setTextSize(25);
                leftButton.setPadding(0, 0, 25, 0);
                leftButton.setTextColor(getResources().getColor(android.R.color.white));
                leftButton.setLayoutParams(buttonParams);
                final int currentTier = i;
                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Preserve previous answers and add new answer for the current button level
                        ArrayList<Boolean> tmpArray = new ArrayList<Boolean>();
                        for(int i = 0; i < currentTier; i++) {
                            tmpArray.add(answers.get(i));
                        }

                        answers.clear();

                        for(int i = 0; i < tmpArray.size(); i++) {
                            answers.add(tmpArray.get(i));
                        }

                        answers.add(true);
                        setupTiers(currentTier+2);
                    }
                });

                FontedTextFoo rightButton = new FontedTextFoo(this.context);

                rightButton.setText("NEXT");

                rightButton.setTextSize(25);
                rightButton.setPadding(0, 0, 25, 0);
                rightButton.setGravity(Gravity.RIGHT);
                rightButton.setTextColor(getResources().getColor(android.R.color.white));
                rightButton.setLayoutParams(buttonParams);
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Preserve previous answers and add new answer for the current button level

                        ArrayList<Boolean> tmpArray = new ArrayList<Boolean>();
                        for(int i = 0; i < currentTier; i++) {
                            tmpArray.add(answers.get(i));
                        }

                        answers.clear();

                        for(int i = 0; i < tmpArray.size(); i++) {
                            answers.add(tmpArray.get(i));
                        }

                        answers.add(false);

                        setupTiers(currentTier+2);
                    }
                });

                if(isLastTierIteration) {
                    leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                } else {
                    if(answers.get(i) == true) {
                        //sub button had normal state
                        leftButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    } else {
                        //sub button had abnormal state
                        leftButton.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        rightButton.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }

                answerLayout.addView(leftButton);
                answerLayout.addView(rightButton);


                if(updateAndCheckEnd(i, answers, rightButton, leftButton)) {
                    return;
                } else {
                    this.addView(answerLayout);
                }
            }

            // Tier 5 has a comment bar but no button row. Passing null buttons makes
            // updateAndCheckEnd skip all button changes, and it returns false for tier 5.
            if(i==5) {
                //Add tier 5's custom children;
                LinearLayout commentBar = new LinearLayout(this.context);
                commentBar.setId(999+i);
                // For tier 5, 666 + 5 - 1 = 670, the tier 4 button row; no tier 5 answer row is
                // built, so nothing anchors to bar 1004.
                tier5CommentParams.addRule(BELOW, (666 + i -1));
                commentBar.setBackgroundColor(getResources().getColor(R.color.gold));

                commentBar.setLayoutParams(tier5CommentParams);

                //add inset text;
                FontedTextFoo commentText = new FontedTextFoo(this.context);
                commentText.setTextColor(getResources().getColor(R.color.window_grey));
                //check previous answer to determine comment text
                if(answers.get(i-1)) {
                    commentText.setText(this.labelT6a);
                } else {
                    commentText.setText(this.labelT6b);
                }

                commentText.setPadding(55, 0, 0, 0);
                commentText.setLayoutParams(fillParams);
                commentBar.addView(commentText);

                this.addView(commentBar);

                if(updateAndCheckEnd(i, answers, null, null)) {
                    return;
                }
            }
        }
    }
}
