/*
 * Draws a step-by-step flow as a vertical stack of cards, each card followed by a row of two
 * buttons, and adds one card each time a button is pressed. The constructor draws only the first
 * card. Each press stores a choice in the shared answers list: true for the left button, false for
 * the right. The list is first cut back to the pressed tier's position, then setupTiers clears the
 * view and rebuilds every tier from it. The answer of the card above picks each later card's text.
 * RelativeLayout BELOW rules on ids 999+t and 666+t chain cards and rows from top to bottom, and
 * updateButtonVisibility hides buttons and can end a rebuild early.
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

public class Ch101AlgView extends RelativeLayout {

    /**
     * Kept so that setupTiers, which runs later from click handlers, can still create child views.
     */
    Context context;
    String prepLabel = "PREP!";
    /**
     * Question text of tier 0, set both by the constructor and by the t == 0 block of setupTiers.
     */
    String preoxygenateText = "Preoxygenate\n\n\nAtropine sulfate (infants only less than 1 y/o)  0.1-0.5mg";
    /**
     * Each tNa/tNb pair is the text of tier N-1. The a string is chosen when the stored answer of
     * the tier above is true, the b string when it is false. For example, tier 2 shows t3aText or
     * t3bText depending on answers.get(1).
     */
    String t2aText = "t2a";
    String t2bText = "Sedation\n\n\nHypovolemic\nEtomidate 0.1 mg/kg\nMidazolam HCI 0.1 mg/kg\n\nNormovolemic\nEtomidate 0.3 mg/kg\nMidazolam 0.1 mg/kg";
    String t3aText = "t3a";
    String t3bText = "Paralysis*\n\n\nSuccinylcholine chloride\n<10 kg: 2 mg/kg\n\nVecuronium (0.1 mg/kg)\nRocuronium (0.6 mg/kg)\n\n\n*Proceed according to clinical judgement and skill/experience level.";
    String t4aText = "t4a";
    String t4bText = "Intubate, check tube position.";
    String t5aText = "t5a";
    String t5bText = "t5b";
    String t6aText = "t6a";
    String t6bText = "t6b";

    /**
     * Fills both dimensions and is given to every question text view through this.lp0. The local
     * lp0 variables in the constructor and in setupTiers shadow this field, which is why those
     * calls spell out "this.".
     */
    RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    /**
     * Index i holds the choice made on tier i: true from the left button, false from the right.
     * Its size is the number of answered tiers, and setupTiers needs at least tiers - 1 entries to
     * read answers.get(t) and answers.get(t - 1) without going out of bounds.
     */
    private ArrayList<Boolean> answers = new ArrayList<Boolean>();

    public Ch101AlgView(Context context) {
        super(context);
        this.context = context;

        String tLabel = "";

        // The list starts empty here, so the updateButtonVisibility call at the end of the
        // constructor sees size 0.
        answers.clear();

        // Create the layout parameters for the 0th tier

        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp0.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams lp01 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp01.setMargins(5, 5, 5, 5);

        // Zero width with weight 1 gives each of the two buttons in the row an equal half of its
        // width; both buttons share this one params object.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        lp1.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        // Places the tier 0 card below the view with id 420; setupTiers uses the same anchor for
        // tier 0, so the first card sits in the same place after each rebuild.
        lp.addRule(BELOW, 420);

        LinearLayout tierLayout0 = new LinearLayout(this.context);
        // Card ids follow 999 + tier, so tier 0's card is 999; the button row below it anchors to
        // this id.
        tierLayout0.setId(999);


        // The button row of tier 0 is laid out directly under card 999.
        lp0.addRule(BELOW, 999);

        tierLayout0.setBackgroundColor(getResources().getColor(R.color.gold));
        tierLayout0.setLayoutParams(lp);

        FontedTextFoo firstQuestion = new FontedTextFoo(this.context);

        firstQuestion.setTextColor(getResources().getColor(R.color.window_grey));

        tLabel = preoxygenateText;

        firstQuestion.setText(tLabel);

        firstQuestion.setPadding(55,0,0,0);
        // Uses the field lp0 (match parent in both directions), not the local lp0 that carries the
        // BELOW rule for the button row.
        firstQuestion.setLayoutParams(this.lp0);

        tierLayout0.addView(firstQuestion);

        addView(tierLayout0);


        LinearLayout answerButtonsTier0 = new LinearLayout(this.context);

        // Button row ids follow 666 + tier; setupTiers anchors the tier 1 card below this row (1 +
        // 666 - 1 = 666).
        answerButtonsTier0.setId(666);

        answerButtonsTier0.setLayoutParams(lp0);
        answerButtonsTier0.setOrientation(LinearLayout.HORIZONTAL);

        // Construct individual buttons

        FontedTextFoo tier0Yes = new FontedTextFoo(this.context);
        // Left button of the pair; a press records true.
        tier0Yes.setText("NEXT");
        tier0Yes.setPadding(0,0,25,0);
        tier0Yes.setTextSize(25);
        tier0Yes.setGravity(Gravity.RIGHT);
        tier0Yes.setTextColor(getResources().getColor(android.R.color.white));
        tier0Yes.setLayoutParams(lp1);
        tier0Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends without clearing. Because the constructor leaves the list empty, the
                // first press yields exactly one entry, and setupTiers(2) then redraws tier 0 and
                // adds tier 1.
                answers.add(true);

                setupTiers(2);
            }
        });

        // Right button of the pair; a press records false.
        FontedTextFoo tier0No = new FontedTextFoo(this.context);
        tier0No.setPadding(0, 0, 25, 0);
        tier0No.setText("NEXT");
        tier0No.setTextSize(25);
        tier0No.setGravity(Gravity.RIGHT);
        tier0No.setTextColor(getResources().getColor(android.R.color.white));
        tier0No.setLayoutParams(lp1);
        tier0No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answers.add(false);
                setupTiers(2);
            }
        });


        // Both start in the unpressed colour because no answer exists yet for tier 0.
        tier0Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
        tier0No.setBackgroundColor(getResources().getColor(R.color.adobe_green));

        answerButtonsTier0.addView(tier0Yes);
        answerButtonsTier0.addView(tier0No);

        // With an empty list and path 0, updateButtonVisibility prints a caught exception, hides
        // the left button and returns false. The row is therefore added with only the right button
        // visible; INVISIBLE keeps the left half's space, so the right button stays on the right.
        if (updateButtonVisibility(0, answers, tier0No, tier0Yes)) {
            return;
        }

        addView(answerButtonsTier0);

    }

    /**
     * Rebuilds tiers 0 to tiers - 1 from answers, and only the last of them has no stored answer
     * yet. Click handlers call it with the pressed tier + 2. For example, pressing the right
     * button on tier 1 leaves answers at [x, false] and calls setupTiers(3). That redraws tiers 0
     * and 1 with their choices highlighted and adds tier 2, whose text comes from answers.get(1).
     */
    private void setupTiers(int tiers) {
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp0.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp1.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp3.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp4.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp5.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp6.setMargins(5, 5, 5, 5);

        // Same equal-halves rule as lp1 in the constructor, shared by both buttons of every row
        // built in this call.
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        lp11.setMargins(5, 5, 5, 5);

        // Each ql params anchors a tier's card below the previous tier's button row. The matching
        // lpN anchors that tier's button row below its own card. They are built fresh on each
        // call, so rules never pile up across rebuilds.
        RelativeLayout.LayoutParams ql0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams ql1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams ql2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams ql3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams ql4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams ql5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int t;
        String tLabel = "";

        // The whole stack is cleared so it can be redrawn from scratch; views and handlers from
        // the previous call are discarded.
        if (getChildCount() != 0) {
            removeAllViews();
        }

        for (t = 0; t < tiers; t++) {
            boolean zeroAnswer = false;

            // The newest tier has no answer stored yet: answers holds tiers - 1 entries, so
            // answers.get(t) would throw IndexOutOfBoundsException for it. zeroAnswer steers it to
            // the plain colour branch instead.
            if (tiers - 1 == t) {
                zeroAnswer = true;
            }

            if (t == 0) {
                LinearLayout tierLayout0 = new LinearLayout(this.context);

                tierLayout0.setId(t + 999);

                lp0.addRule(BELOW, t + 999);

                // Same anchor as the constructor uses, keeping tier 0 at the top.
                ql0.addRule(BELOW, 420);

                tierLayout0.setBackgroundColor(getResources().getColor(R.color.gold));
                tierLayout0.setLayoutParams(ql0);

                FontedTextFoo firstQuestion = new FontedTextFoo(this.context);

                tLabel = "";

                firstQuestion.setTextColor(getResources().getColor(R.color.window_grey));

                tLabel = preoxygenateText;

                firstQuestion.setText(tLabel);

                firstQuestion.setPadding(55,0,0,0);
                // Text views go through the field lp0, not the local lp0 that holds the BELOW 999
                // rule.
                firstQuestion.setLayoutParams(this.lp0);

                tierLayout0.addView(firstQuestion);

                addView(tierLayout0);


                LinearLayout answerButtonsTier0 = new LinearLayout(this.context);

                answerButtonsTier0.setId(t + 666);

                answerButtonsTier0.setLayoutParams(lp0);
                answerButtonsTier0.setOrientation(LinearLayout.HORIZONTAL);

                // Construct individual buttons

                FontedTextFoo tier0Yes = new FontedTextFoo(this.context);
                tier0Yes.setText("NEXT");
                tier0Yes.setPadding(0,0,25,0);
                tier0Yes.setTextSize(25);
                tier0Yes.setGravity(Gravity.RIGHT);
                tier0Yes.setTextColor(getResources().getColor(android.R.color.white));
                tier0Yes.setLayoutParams(lp11);
                tier0Yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tier 0 is the first step, so pressing either of its buttons discards
                        // every answer and starts the path over with a single entry.
                        answers.clear();
                        answers.add(true);

                        setupTiers(2);
                    }
                });

                FontedTextFoo tier0No = new FontedTextFoo(this.context);
                tier0No.setPadding(0, 0, 25, 0);
                tier0No.setText("NEXT");
                tier0No.setTextSize(25);
                tier0No.setGravity(Gravity.RIGHT);
                tier0No.setTextColor(getResources().getColor(android.R.color.white));
                tier0No.setLayoutParams(lp11);
                tier0No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answers.clear();
                        answers.add(false);
                        setupTiers(2);
                    }
                });

                // On tiers that already have an answer, the chosen button is shown in the pressed
                // colour and the other in the normal green.
                if (!zeroAnswer) {
                    if (answers.get(t) == true) {
                        tier0Yes.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        tier0No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    }
                    else
                    {
                        tier0Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        tier0No.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }
                else
                {
                    tier0Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    tier0No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }

                answerButtonsTier0.addView(tier0Yes);
                answerButtonsTier0.addView(tier0No);

                // Path 0 always hides the left button and returns false, so tier 0's row is always
                // added.
                if (updateButtonVisibility(t, answers, tier0No, tier0Yes)) {
                    return;
                }

                addView(answerButtonsTier0);
            }

            if (t == 1) {
                LinearLayout tierLayout1 = new LinearLayout(this.context);

                tierLayout1.setId(t + 999);

                lp1.addRule(BELOW, t + 999);

                // The card goes below the previous tier's button row: 1 + 666 - 1 = 666, the row
                // of tier 0.
                ql1.addRule(BELOW, (t + 666 - 1));
                tierLayout1.setBackgroundColor(getResources().getColor(R.color.gold));
                tierLayout1.setLayoutParams(ql1);

                FontedTextFoo tier1Question = new FontedTextFoo(this.context);

                tLabel = "";

                tier1Question.setTextColor(getResources().getColor(R.color.window_grey));

                // The previous tier's answer picks this card's text; with answers[0] false it
                // shows t2bText.
                if (answers.get(t-1)==true) {
                    tLabel = t2aText;
                } else {
                    tLabel = t2bText;
                }

                tier1Question.setText(tLabel);

                tier1Question.setPadding(55,0,0,0);
                tier1Question.setLayoutParams(this.lp0);

                tierLayout1.addView(tier1Question);

                addView(tierLayout1);

                LinearLayout answerButtonsTier1 = new LinearLayout(this.context);

                // Row id 667 sits under card 1000 through lp1, and tier 2's card anchors below it.
                answerButtonsTier1.setId(t + 666);

                answerButtonsTier1.setLayoutParams(lp1);
                answerButtonsTier1.setOrientation(LinearLayout.HORIZONTAL);

                // Construct individual buttons

                FontedTextFoo tier1Yes = new FontedTextFoo(this.context);
                tier1Yes.setText("NEXT");
                tier1Yes.setTextSize(25);
                tier1Yes.setGravity(Gravity.RIGHT);
                tier1Yes.setPadding(0,0,25,0);
                tier1Yes.setTextColor(getResources().getColor(android.R.color.white));
                tier1Yes.setLayoutParams(lp11);

                // Copied into a final local so the anonymous listeners keep this tier's index; t
                // itself keeps changing in the loop.
                final int currentTier = t;
                tier1Yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps only the answers of tiers above this one, so a press on an earlier
                        // tier drops any later choices. For example, answers [false, false, false]
                        // and a press of tier 1's right button gives [false] plus false, i.e.
                        // [false, false]. setupTiers(3) then removes tier 3 from the stack.
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a=0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a=0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }

                        answers.add(true);
                        // One past the new answer's index, so the rebuild shows every answered
                        // tier plus the next, unanswered one.
                        setupTiers(3);
                    }
                });

                FontedTextFoo tier1No = new FontedTextFoo(this.context);
                tier1No.setText("NEXT");
                tier1No.setTextSize(25);
                tier1No.setPadding(0, 0, 25, 0);
                tier1No.setGravity(Gravity.RIGHT);
                tier1No.setTextColor(getResources().getColor(android.R.color.white));
                tier1No.setLayoutParams(lp11);

                tier1No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a=0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a=0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }

                        answers.add(false);
                        setupTiers(3);
                    }
                });

                // Same highlight rule as tier 0, reading this tier's entry answers.get(1).
                if (!zeroAnswer) {
                    if (answers.get(t) == true) {
                        tier1Yes.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        tier1No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    }
                    else
                    {
                        tier1Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        tier1No.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }
                else
                {
                    tier1Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    tier1No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }

                answerButtonsTier1.addView(tier1Yes);
                answerButtonsTier1.addView(tier1No);

                // Path 1 hides one button based on the last entry in answers. With answers [false]
                // it hides the left button and keeps the right one.
                if (updateButtonVisibility(t, answers, tier1No, tier1Yes)) {
                    return;
                }

                addView(answerButtonsTier1);
            }

            // Tier 2: card 1001 below row 667, then row 668 below card 1001.
            if (t == 2) {
                LinearLayout tierLayout2 = new LinearLayout(this.context);
                tierLayout2.setId(t + 999);

                lp2.addRule(BELOW, t + 999);
                ql2.addRule(BELOW, (t + 666 - 1));
                tierLayout2.setBackgroundColor(getResources().getColor(R.color.gold));
                tierLayout2.setLayoutParams(ql2);


                FontedTextFoo tier2Question = new FontedTextFoo(this.context);

                tLabel = "";

                tier2Question.setTextColor(getResources().getColor(R.color.window_grey));

                // Unboxes answers.get(1) directly; the list always has that entry when this tier
                // is built, because setupTiers(3) or more follows a tier 1 press.
                if (answers.get(t - 1)) {
                    tLabel = t3aText;
                } else {
                    tLabel = t3bText;
                }

                tier2Question.setText(tLabel);

                tier2Question.setPadding(55, 0, 0, 0);
                tier2Question.setLayoutParams(this.lp0);

                tierLayout2.addView(tier2Question);

                addView(tierLayout2);


                LinearLayout answerButtonsTier2 = new LinearLayout(this.context);

                answerButtonsTier2.setId(t + 666);

                answerButtonsTier2.setLayoutParams(lp2);
                answerButtonsTier2.setOrientation(LinearLayout.HORIZONTAL);

                // Construct individual buttons

                FontedTextFoo tier2Yes = new FontedTextFoo(this.context);
                tier2Yes.setText("NEXT");
                tier2Yes.setGravity(Gravity.RIGHT);
                tier2Yes.setTextSize(25);
                tier2Yes.setPadding(0, 0, 25, 0);
                tier2Yes.setTextColor(getResources().getColor(android.R.color.white));
                tier2Yes.setLayoutParams(lp11);

                // Presses here keep answers 0 and 1, append this tier's choice and rebuild with
                // four tiers.
                final int currentTier = t;
                tier2Yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a = 0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a = 0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }
                        answers.add(true);
                        setupTiers(4);
                    }
                });

                FontedTextFoo tier2No = new FontedTextFoo(this.context);
                tier2No.setText("NEXT");
                tier2No.setTextSize(25);
                tier2No.setPadding(0, 0, 25, 0);
                tier2No.setGravity(Gravity.RIGHT);
                tier2No.setTextColor(getResources().getColor(android.R.color.white));
                tier2No.setLayoutParams(lp11);

                tier2No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a = 0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a = 0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }
                        answers.add(false);
                        setupTiers(4);
                    }
                });

                if (!zeroAnswer) {
                    if (answers.get(t) == true) {
                        tier2Yes.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        tier2No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    }
                    else
                    {
                        tier2Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        tier2No.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }
                else
                {
                    tier2Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    tier2No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }

                answerButtonsTier2.addView(tier2Yes);
                answerButtonsTier2.addView(tier2No);


                // Path 2 also hides the button opposite the last stored answer.
                if (updateButtonVisibility(t, answers, tier2No, tier2Yes)) {
                    return;
                }

                addView(answerButtonsTier2);

            }

            // Tier 3: card 1002 below row 668, row 669 below card 1002.
            if (t == 3) {
                LinearLayout tierLayout3 = new LinearLayout(this.context);

                tierLayout3.setId(t + 999);

                lp3.addRule(BELOW, t + 999);

                ql3.addRule(BELOW, (t + 666 - 1));
                tierLayout3.setBackgroundColor(getResources().getColor(R.color.gold));
                tierLayout3.setLayoutParams(ql3);

                FontedTextFoo tier3Question = new FontedTextFoo(this.context);

                tLabel = "";

                tier3Question.setTextColor(getResources().getColor(R.color.window_grey));

                // With answers[2] false this card shows t4bText.
                if (answers.get(t - 1)) {
                    tLabel = t4aText;
                } else {
                    tLabel = t4bText;
                }

                tier3Question.setText(tLabel);

                tier3Question.setPadding(55, 0, 0, 0);
                tier3Question.setLayoutParams(this.lp0);

                tierLayout3.addView(tier3Question);

                addView(tierLayout3);

                LinearLayout answerButtonsTier3 = new LinearLayout(this.context);

                answerButtonsTier3.setId(t + 666);

                answerButtonsTier3.setLayoutParams(lp3);
                answerButtonsTier3.setOrientation(LinearLayout.HORIZONTAL);

                // Construct individual buttons

                FontedTextFoo tier3Yes = new FontedTextFoo(this.context);
                tier3Yes.setText("NEXT");
                tier3Yes.setGravity(Gravity.RIGHT);
                tier3Yes.setTextSize(25);
                tier3Yes.setPadding(0, 0, 25, 0);
                tier3Yes.setTextColor(getResources().getColor(android.R.color.white));
                tier3Yes.setLayoutParams(lp11);

                // Presses here would keep three answers, append a fourth and call setupTiers(5).
                final int currentTier = t;
                tier3Yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a = 0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a = 0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }

                        answers.add(true);
                        setupTiers(5);
                    }
                });

                FontedTextFoo tier3No = new FontedTextFoo(this.context);
                tier3No.setText("NEXT");
                tier3No.setTextSize(25);
                tier3No.setPadding(0, 0, 25, 0);
                tier3No.setGravity(Gravity.RIGHT);
                tier3No.setTextColor(getResources().getColor(android.R.color.white));
                tier3No.setLayoutParams(lp11);

                tier3No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a = 0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a = 0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }
                        answers.add(false);
                        setupTiers(5);
                    }
                });

                if (!zeroAnswer) {
                    if (answers.get(t) == true) {
                        tier3Yes.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        tier3No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    }
                    else
                    {
                        tier3Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        tier3No.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }
                else
                {
                    tier3Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    tier3No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }

                answerButtonsTier3.addView(tier3Yes);
                answerButtonsTier3.addView(tier3No);

                // Right after a tier 2 press, answers holds three entries, so
                // updateButtonVisibility(3, ...) returns true. setupTiers returns before adding
                // this row, so the tier 3 card is the last thing drawn and shows no buttons.
                if (updateButtonVisibility(t, answers, tier3No, tier3Yes)) {
                    return;
                }

                addView(answerButtonsTier3);

            }

            // Tier 4: card 1003 below row 669, row 670 below card 1003.
            if (t == 4) {
                LinearLayout tierLayout4 = new LinearLayout(this.context);

                tierLayout4.setId(t + 999);

                lp4.addRule(BELOW, t + 999);

                ql4.addRule(BELOW, (t + 666 - 1));
                tierLayout4.setBackgroundColor(getResources().getColor(R.color.gold));
                tierLayout4.setLayoutParams(ql4);

                FontedTextFoo tier4Question = new FontedTextFoo(this.context);

                tLabel = "";

                tier4Question.setTextColor(getResources().getColor(R.color.window_grey));

                // Text picked by answers.get(3), the choice made on tier 3.
                if (answers.get(t - 1)) {
                    tLabel = t5aText;
                } else {
                    tLabel = t5bText;
                }

                tier4Question.setText(tLabel);

                tier4Question.setPadding(55, 0, 0, 0);
                tier4Question.setLayoutParams(this.lp0);

                tierLayout4.addView(tier4Question);

                addView(tierLayout4);

                LinearLayout answerButtonsTier4 = new LinearLayout(this.context);

                answerButtonsTier4.setId(t + 666);

                answerButtonsTier4.setLayoutParams(lp4);
                answerButtonsTier4.setOrientation(LinearLayout.HORIZONTAL);

                // Construct individual buttons

                FontedTextFoo tier4Yes = new FontedTextFoo(this.context);
                tier4Yes.setText("NEXT");
                tier4Yes.setGravity(Gravity.RIGHT);
                tier4Yes.setTextSize(25);
                tier4Yes.setPadding(0, 0, 25, 0);
                tier4Yes.setTextColor(getResources().getColor(android.R.color.white));
                tier4Yes.setLayoutParams(lp11);

                final int currentTier = t;
                tier4Yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a = 0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a = 0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }
                        answers.add(true);
                        // Keeps four answers, appends this choice and rebuilds with six tiers.
                        setupTiers(6);
                    }
                });

                FontedTextFoo tier4No = new FontedTextFoo(this.context);
                tier4No.setText("NEXT");
                tier4No.setTextSize(25);
                tier4No.setPadding(0, 0, 25, 0);
                tier4No.setGravity(Gravity.RIGHT);
                tier4No.setTextColor(getResources().getColor(android.R.color.white));
                tier4No.setLayoutParams(lp11);

                tier4No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a = 0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a = 0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }
                        answers.add(false);
                        setupTiers(6);
                    }
                });

                if (!zeroAnswer) {
                    if (answers.get(t) == true) {
                        tier4Yes.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        tier4No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    }
                    else
                    {
                        tier4Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        tier4No.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }
                else
                {
                    tier4Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    tier4No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }

                answerButtonsTier4.addView(tier4Yes);
                answerButtonsTier4.addView(tier4No);

                // Path 4 is neither 0 nor in 1 to 3, so both buttons stay visible and the method
                // returns false.
                if (updateButtonVisibility(t, answers, tier4No, tier4Yes)) {
                    return;
                }

                addView(answerButtonsTier4);

            }

            // Tier 5: card 1004 below row 670, row 671 below card 1004.
            if (t == 5) {
                LinearLayout tierLayout5 = new LinearLayout(this.context);

                tierLayout5.setId(t + 999);

                lp5.addRule(BELOW, t + 999);

                ql5.addRule(BELOW, (t + 666 - 1));
                tierLayout5.setBackgroundColor(getResources().getColor(R.color.gold));
                tierLayout5.setLayoutParams(ql5);

                FontedTextFoo tier5Question = new FontedTextFoo(this.context);

                tLabel = "";

                tier5Question.setTextColor(getResources().getColor(R.color.window_grey));

                // Text picked by answers.get(4).
                if (answers.get(t - 1)) {
                    tLabel = t6aText;
                } else {
                    tLabel = t6bText;
                }

                tier5Question.setText(tLabel);

                tier5Question.setPadding(55, 0, 0, 0);
                tier5Question.setLayoutParams(this.lp0);

                tierLayout5.addView(tier5Question);

                addView(tierLayout5);

                LinearLayout answerButtonsTier5 = new LinearLayout(this.context);

                answerButtonsTier5.setId(t + 666);

                answerButtonsTier5.setLayoutParams(lp5);
                answerButtonsTier5.setOrientation(LinearLayout.HORIZONTAL);

                // Construct individual buttons

                FontedTextFoo tier5Yes = new FontedTextFoo(this.context);
                // This tier's buttons carry outcome labels instead of NEXT; the left one still
                // records true.
                tier5Yes.setText("OBSERVE OR ADMIT TO HOSPITAL");
                tier5Yes.setGravity(Gravity.RIGHT);
                tier5Yes.setTextSize(25);
                tier5Yes.setPadding(0, 0, 25, 0);
                tier5Yes.setTextColor(getResources().getColor(android.R.color.white));
                tier5Yes.setLayoutParams(lp11);

                final int currentTier = t;
                tier5Yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a = 0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a = 0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }
                        answers.add(true);
                        // setupTiers(7) loops up to t = 6, which has no block, so it redraws tiers
                        // 0 to 5. Tier 5 shows its chosen outcome highlighted, because zeroAnswer
                        // is false there (tiers - 1 = 6).
                        setupTiers(7);
                    }
                });

                FontedTextFoo tier5No = new FontedTextFoo(this.context);
                // The right outcome button records false.
                tier5No.setText("DISCHARGE FROM HOSPITAL");
                tier5No.setTextSize(25);
                tier5No.setPadding(0, 0, 25, 0);
                tier5No.setGravity(Gravity.RIGHT);
                tier5No.setTextColor(getResources().getColor(android.R.color.white));
                tier5No.setLayoutParams(lp11);

                tier5No.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Boolean> oldAnswers = new ArrayList<Boolean>();

                        for (int a = 0; a < currentTier; a++) {
                            oldAnswers.add(answers.get(a));
                        }

                        answers.clear();

                        for (int a = 0; a < oldAnswers.size(); a++) {
                            answers.add(oldAnswers.get(a));
                        }
                        answers.add(false);
                        setupTiers(7);
                    }
                });

                if (!zeroAnswer) {
                    if (answers.get(t) == true) {
                        tier5Yes.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        tier5No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    }
                    else
                    {
                        tier5Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        tier5No.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                }
                else
                {
                    tier5Yes.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    tier5No.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }

                answerButtonsTier5.addView(tier5Yes);
                answerButtonsTier5.addView(tier5No);

                // Path 5 also leaves both buttons visible and returns false, so this row is added.
                if (updateButtonVisibility(t, answers, tier5No, tier5Yes)) {
                    return;
                }

                addView(answerButtonsTier5);
            }
        }
    }

    /**
     * Hides buttons of the row for tier pathValue based on that path and the last stored answer,
     * and returns true only when the caller should stop building. Both buttons must already be in
     * their row; answers may be empty only for path 0.
     */
    private static boolean updateButtonVisibility(int pathValue, ArrayList<Boolean> answers, FontedTextFoo noButton, FontedTextFoo yesButton) {
        try {
            // For an empty list, as from the constructor, answers.get(-1) throws
            // IndexOutOfBoundsException. The catch prints its stack trace and the method carries
            // on.
            String answerSummary = Integer.toString(answers.size()) + ":" + Integer.toString(pathValue) + ":" + Boolean.toString((answers.get(answers.size() - 1))) + "";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Paths 1, 2 and 3 hide one button of their row.
        int[] buttonAtEndException = {1, 2, 3};

        for (int exception : buttonAtEndException)
        {
            if (exception == pathValue)
            {
                // Reads the newest answer in the whole list, not the entry at pathValue, and keeps
                // visible only the button that matches it. This lookup needs a non-empty list,
                // which holds on paths 1 to 3 since those tiers exist only after a press.
                if (answers.get(answers.size() - 1) == false)
                {
                    yesButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    noButton.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (pathValue == 0)
        {
            // Tier 0 always loses its left button, whatever is stored, so only the right (false)
            // choice can be pressed there.
            yesButton.setVisibility(View.INVISIBLE);
        }

        // True only for tier 3 with exactly three answers, i.e. the rebuild right after tier 2 was
        // answered.
        if ((pathValue == 3) && (answers.size() == 3))
        {
            return true;
        }

        // Every other case lets setupTiers add the row and go on to the next tier.
        return false;
    }
}
