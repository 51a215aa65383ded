/*
 * Builds a step-by-step question flow as stacked rows. Each tier is a gold header with text, with
 * a row of two equal-width buttons beneath it. A click records a Boolean in answers and calls
 * setupTiers, which removes every child and rebuilds tiers 0 up to the next open one, so after any
 * click the rows depend only on that list. Answer k picks the header text of tier k+1 and which
 * button of tier k is highlighted. updateButtonVisibility hides one button on tiers 0, 2 and 3,
 * and drops the button row when tier 3 is reached with three answers, which ends the flow. Rows
 * are chained vertically through fixed ids: 999 plus the tier for headers and 666 plus the tier
 * for button rows.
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

public class Ch5AlgView extends RelativeLayout {

    String initialTitle = "Initial Management";
    /**
     * Header text of tier 0, set both by the constructor and by setupTiers; a tab separates its
     * two items.
     */
    String introText = "Initial Management\n\n\n" +
            "-Surgical consult	-Pelvic wrap";
    /**
     * Tier 1 header text, picked by answers.get(0): true gives topicTextTrue, false gives
     * topicTextFalse.
     */
    String topicTextTrue = "t2a";
    String topicTextFalse = "Intraperitoneal gross blood?";
    /**
     * Tier 2 header text, picked by answers.get(1): YES on tier 1 stores true and shows
     * surgeryLabelTrue, NO shows surgeryLabelFalse.
     */
    String surgeryLabelTrue = "Laparotomy";
    String surgeryLabelFalse = "Angiography";
    /**
     * Tier 3 header text, picked by answers.get(2); both strings are equal, so either answer shows
     * the same text.
     */
    String hemorrhageLabelTrue = "Hemmorage control fixation device";
    String hemorrhageLabelFalse = "Hemmorage control fixation device";
    String spareLabel1 = "t5a";
    String spareLabel2 = "t5b";
    String spareLabel3 = "t6a";
    String spareLabel4 = "t6b";
    /**
     * The one instance given to every header's text view so it fills its header; it carries no
     * rules, so the same object serves each rebuild.
     */
    RelativeLayout.LayoutParams fullSizeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    /**
     * Index k holds the answer given on tier k. Clicks on tier k keep only the first k entries and
     * then append, so the list never has gaps and its size plus one is the number of tiers shown.
     */
    private ArrayList<Boolean> answers = new ArrayList<Boolean>();

    /**
     * Builds tier 0 by hand, giving the same result as setupTiers(1) with an empty list: header
     * 999, row 666 under it, and both buttons green because nothing is answered yet.
     */
    public Ch5AlgView(Context context) {
        super(context);
        // Stored because setupTiers runs later from click listeners and needs it to create views.
        this.context = context;

        answers.clear();

        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams buttonHolderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonHolderParams.setMargins(5, 5, 5, 5);
        // Width 0 with weight 1 splits the row evenly between the two buttons; a button set
        // INVISIBLE keeps its half, so the other stays on its own side.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        buttonParams.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams textBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textBoxParams.addRule(RelativeLayout.BELOW, 420);
        LinearLayout header = new LinearLayout(context);
        header.setId(999); //using 999 allows for answer #0 to have header id of 999
        // Reads the id just set, so the button row anchors under the header.
        headerLayoutParams.addRule(RelativeLayout.BELOW, header.getId());
        header.setBackgroundColor(getResources().getColor(R.color.gold));
        // The header gets textBoxParams, while headerLayoutParams goes to the button row below it.
        header.setLayoutParams(textBoxParams);
        //Text inside of Header
        FontedTextFoo textInHeader = new FontedTextFoo(context);
        textInHeader.setTextColor(getResources().getColor(R.color.window_grey));
        textInHeader.setText(introText);
        textInHeader.setPadding(55, 0, 0, 0);
        textInHeader.setLayoutParams(fullSizeParams);
        header.addView(textInHeader);
        addView(header);

        LinearLayout buttonHolder = new LinearLayout(context);
        buttonHolder.setId(666);
        buttonHolder.setLayoutParams(headerLayoutParams);
        buttonHolder.setOrientation(LinearLayout.HORIZONTAL);
        //yes button
        FontedTextFoo buttonY = new FontedTextFoo(context);
        buttonY.setText("YES");
        buttonY.setPadding(0, 0, 25, 0);
        buttonY.setTextSize(25);
        buttonY.setGravity(Gravity.RIGHT);
        buttonY.setTextColor(getResources().getColor(android.R.color.white));
        buttonY.setLayoutParams(buttonParams);
        buttonY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is empty here, so this becomes index 0. Two tiers are then rebuilt:
                // tier 0 with its choice highlighted and tier 1 awaiting an answer.
                answers.add(true);
                setupTiers(2);
            }
        });
        //no button
        FontedTextFoo buttonX = new FontedTextFoo(context);
        buttonX.setPadding(0, 0, 25, 0);
        buttonX.setText("NEXT");
        buttonX.setTextSize(25);
        buttonX.setGravity(Gravity.RIGHT);
        buttonX.setTextColor(getResources().getColor(android.R.color.white));
        buttonX.setLayoutParams(buttonParams);
        buttonX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: answers becomes [false], so tier 1's header shows topicTextFalse and
                // tier 0's NEXT turns pressed_button_cream.
                answers.add(false);
                setupTiers(2);
            }
        });
        buttonY.setBackgroundColor(getResources().getColor(R.color.adobe_green));
        buttonX.setBackgroundColor(getResources().getColor(R.color.adobe_green));
        buttonHolder.addView(buttonY);
        buttonHolder.addView(buttonX);

        // For tier 0 this hides YES and returns false, so the row is always added here.
        if (!updateButtonVisibility(0, answers, buttonX, buttonY)) {
            this.addView(buttonHolder);
        }
    }

    /**
     * Sets one button of a tier's row INVISIBLE and reports whether the row should be left out.
     * Tiers 2 and 3 keep only the button matching the latest list entry, tier 0 keeps only the
     * right-hand button, and tier 1 keeps both. It returns true only for tier 3 with exactly three
     * answers; the caller then skips adding the row.
     */
    private static boolean updateButtonVisibility(int tier, ArrayList<Boolean> answers, FontedTextFoo buttonX, FontedTextFoo buttonY) {
        boolean leaveRowOut = false;
        // With an empty list, as in the constructor's tier 0 call, get(-1) throws; the catch
        // prints the trace and lets the method go on, and no later step reads the list for tier 0.
        try {
            new StringBuilder().append(Integer.toString(answers.size())).append(":").append(Integer.toString(tier)).append(":").append(Boolean.toString(answers.get(answers.size() - 1)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Uses the last entry, not answers.get(tier - 1). With [false, true] and three tiers, tier
        // 2 sees true and hides buttonX, so only the left NEXT shows. With four tiers, tier 2 sees
        // answers.get(2), the answer given on it.
        int[] oneButtonTiers = {2,3};
        for (int i : oneButtonTiers) {
            if (i == tier) {
                if (answers.get(answers.size() - 1) == false) {
                    buttonY.setVisibility(INVISIBLE);
                } else {
                    buttonX.setVisibility(INVISIBLE);
                }
            }
        }

        // Checked after the loop; tier 0 is not in oneButtonTiers, so this is the only hiding it
        // gets.
        if (tier == 0){
            buttonY.setVisibility(INVISIBLE);
        }

        // setupTiers(4) is called only from tier 2's listeners, after the list is cut to two
        // entries and one is added, so this holds whenever tier 3 is built that way. Tier 3 then
        // ends with its header and no buttons.
        if (tier == 3 && answers.size() == 3) {
            leaveRowOut = true;
        }
        return leaveRowOut;
    }

    /**
     * Set once in the constructor; every view setupTiers creates uses it.
     */
    Context context;

    /**
     * Rebuilds tiers 0 to tiers-1 from answers. Every tier before the last reads answers.get(i),
     * so answers must hold at least tiers-1 entries. Only indexes 0 to 3 build anything.
     */
    private void setupTiers(int tiers) {
        // Each tier gets its own params objects because addRule changes the object itself; sharing
        // one would move the BELOW anchor of an earlier tier to the latest target.
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams headerLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams2.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams headerLayoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams3.setMargins(5, 5, 5, 5);

        RelativeLayout.LayoutParams headerLayoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams4.setMargins(5, 5, 5, 5);
        // One weighted params object is shared by every button in every row; it holds no BELOW
        // rule.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        buttonParams.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams textBoxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams textBoxParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams textBoxParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams textBoxParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Ids 999+i and 666+i are reused on each rebuild, so the old rows must go first, or the
        // anchors would find duplicate ids.
        if (this.getChildCount() != 0) {
            this.removeAllViews();
        }

        // Example with tiers 3 and answers [false, true]: tier 0 shows NEXT in cream. Tier 1 shows
        // topicTextFalse with YES in cream. Tier 2 shows surgeryLabelTrue with both buttons green
        // and only the left NEXT visible.
        for (int i = 0; i < tiers; i++) {

            //using a boolean to see if last view so its colours aren't switched with the opposite buttonHolder
            boolean lasttier = (tiers - 1 == i);
            Context context = this.context;

            if (i == 0) {
                final LinearLayout header = new LinearLayout(context);
                header.setId(i + 999); //using 999 allows for answer #0 to have header id of 999
                // Row 666 sits under header 999; the rule is set on this call's fresh object, so
                // no earlier tier is affected.
                headerLayoutParams.addRule(RelativeLayout.BELOW, i + 999);
                header.setBackgroundColor(getResources().getColor(R.color.gold));
                textBoxParams.addRule(RelativeLayout.BELOW, 420);
                header.setLayoutParams(textBoxParams);
                //Text inside of Header
                FontedTextFoo textInHeader = new FontedTextFoo(context);
                textInHeader.setTextColor(getResources().getColor(R.color.window_grey));
                textInHeader.setText(introText);
                textInHeader.setPadding(55, 0, 0, 0);
                textInHeader.setLayoutParams(fullSizeParams);
                header.addView(textInHeader);
                this.addView(header);

                final LinearLayout buttonHolder = new LinearLayout(context);
                buttonHolder.setId(i + 666); //using 666 allows for answer #0 to have buttonHolder id of 666
                buttonHolder.setLayoutParams(headerLayoutParams);
                buttonHolder.setOrientation(LinearLayout.HORIZONTAL);
                //yes button
                FontedTextFoo buttonY = new FontedTextFoo(context);
                buttonY.setText("YES");
                buttonY.setPadding(0, 0, 25, 0);
                buttonY.setTextSize(25);
                buttonY.setGravity(Gravity.RIGHT);
                buttonY.setTextColor(getResources().getColor(android.R.color.white));
                buttonY.setLayoutParams(buttonParams);
                buttonY.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing first makes this the only answer, so a click on tier 0 after
                        // later tiers discards them and returns to two tiers.
                        answers.clear();
                        answers.add(true);
                        setupTiers(2);
                    }
                });

                //no button
                FontedTextFoo buttonX = new FontedTextFoo(context);
                buttonX.setPadding(0, 0, 25, 0);
                buttonX.setText("NEXT");
                buttonX.setTextSize(25);
                buttonX.setGravity(Gravity.RIGHT);
                buttonX.setTextColor(getResources().getColor(android.R.color.white));
                buttonX.setLayoutParams(buttonParams);
                buttonX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answers.clear();
                        answers.add(false);
                        setupTiers(2);
                    }
                });
                // Tiers already answered mark the chosen button with pressed_button_cream and the
                // other with adobe_green. The last tier has no answer yet, so both get adobe_green.
                if (!lasttier) {
                    if (answers.get(i)) {
                        buttonY.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        buttonX.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    } else {
                        buttonY.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        buttonX.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                } else {
                    buttonY.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    buttonX.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }
                buttonHolder.addView(buttonY);
                buttonHolder.addView(buttonX);

                // At tier 0 this always returns false, so the row is added and the loop continues.
                if (updateButtonVisibility(i, answers, buttonX, buttonY)) {
                    break;
                } else {
                    this.addView(buttonHolder);
                }
            }

            if (i == 1) {
                final LinearLayout header = new LinearLayout(context);
                header.setId(i + 999); //using 999 allows for answer #0 to have header id of 999
                // Header i anchors under the previous row, 666+i-1, and row i under header 999+i.
                // For i = 1: header 1000 sits under row 666, and row 667 under header 1000.
                headerLayoutParams2.addRule(RelativeLayout.BELOW, i + 999);
                textBoxParams2.addRule(RelativeLayout.BELOW, 666 + i - 1);
                header.setBackgroundColor(getResources().getColor(R.color.gold));
                header.setLayoutParams(textBoxParams2);
                //Text inside of Header
                FontedTextFoo textInHeader = new FontedTextFoo(context);
                textInHeader.setTextColor(getResources().getColor(R.color.window_grey));
                // Tier 1's text depends on the answer given at tier 0.
                if (answers.get(i - 1)) {
                    textInHeader.setText(topicTextTrue);
                } else {
                    textInHeader.setText(topicTextFalse);
                }
                textInHeader.setPadding(55, 0, 0, 0);
                textInHeader.setLayoutParams(fullSizeParams);
                header.addView(textInHeader);
                this.addView(header);

                final LinearLayout buttonHolder = new LinearLayout(context);
                buttonHolder.setId(i + 666); //using 666 allows for answer #0 to have buttonHolder id of 666
                buttonHolder.setLayoutParams(headerLayoutParams2);
                buttonHolder.setOrientation(LinearLayout.HORIZONTAL);
                //yes button
                FontedTextFoo buttonY = new FontedTextFoo(context);
                buttonY.setText("YES");
                buttonY.setTextSize(25);
                buttonY.setGravity(Gravity.RIGHT);
                buttonY.setPadding(0, 0, 25, 0);
                buttonY.setTextColor(getResources().getColor(android.R.color.white));
                buttonY.setLayoutParams(buttonParams);
                // Copied to a final local because the listener runs after the loop has moved on;
                // value 1 means one earlier answer is kept.
                final int tier = i;
                buttonY.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The kept prefix is copied out before clear() empties the list. Example:
                        // [false, true, false] and YES here leaves temp [false], then answers
                        // [false, true] and three tiers; the old tier 2 answer is dropped.
                        ArrayList<Boolean> temp = new ArrayList<Boolean>();
                        for (int i2 = 0; i2 < tier; i2++) {
                            temp.add(answers.get(i2));
                        }
                        answers.clear();
                        for (int i2 = 0; i2 < temp.size(); i2++) {
                            answers.add(temp.get(i2));
                        }
                        answers.add(true);
                        // Rebuilds this tier plus the next one, which has no answer yet: 1 + 2 = 3
                        // tiers.
                        setupTiers(3);
                    }
                });

                //no button
                FontedTextFoo buttonX = new FontedTextFoo(context);
                // The only tier whose right button reads NO; tier 1 is never in the hide list, so
                // both YES and NO show.
                buttonX.setText("NO");
                buttonX.setTextSize(25);
                buttonX.setPadding(0, 0, 25, 0);
                buttonX.setGravity(Gravity.RIGHT);
                buttonX.setTextColor(getResources().getColor(android.R.color.white));
                buttonX.setLayoutParams(buttonParams);
                buttonX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same prefix copy as YES, so re-answering tier 1 discards any answers
                        // from later tiers.
                        ArrayList<Boolean> temp = new ArrayList<Boolean>();
                        for (int i2 = 0; i2 < tier; i2++) {
                            temp.add(answers.get(i2));
                        }
                        answers.clear();
                        for (int i2 = 0; i2 < temp.size(); i2++) {
                            answers.add(temp.get(i2));
                        }
                        answers.add(false);
                        setupTiers(3);
                    }
                });
                if (!lasttier) {
                    if (answers.get(i)) {
                        buttonY.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        buttonX.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    } else {
                        buttonY.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        buttonX.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                } else {
                    buttonY.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    buttonX.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }
                buttonHolder.addView(buttonY);
                buttonHolder.addView(buttonX);

                // Tier 1 never returns true here, so its row is always added.
                if (updateButtonVisibility(i, answers, buttonX, buttonY)) {
                    break;
                } else {
                    this.addView(buttonHolder);
                }
            }
            if (i == 2) {
                final LinearLayout header = new LinearLayout(context);
                header.setId(i + 999); //using 999 allows for answer #0 to have header id of 999
                headerLayoutParams3.addRule(RelativeLayout.BELOW, i + 999);
                // Example for i = 2: header 1001 sits under row 667, and row 668 under header
                // 1001.
                textBoxParams3.addRule(RelativeLayout.BELOW, 666 + i - 1);
                header.setBackgroundColor(getResources().getColor(R.color.gold));
                header.setLayoutParams(textBoxParams3);
                //Text inside of Header
                FontedTextFoo textInHeader = new FontedTextFoo(context);
                textInHeader.setTextColor(getResources().getColor(R.color.window_grey));
                // YES at tier 1 gives surgeryLabelTrue and NO gives surgeryLabelFalse.
                if (answers.get(i - 1)) {
                    textInHeader.setText(surgeryLabelTrue);
                } else {
                    textInHeader.setText(surgeryLabelFalse);
                }
                textInHeader.setPadding(55, 0, 0, 0);
                textInHeader.setLayoutParams(fullSizeParams);
                header.addView(textInHeader);
                this.addView(header);

                final LinearLayout buttonHolder = new LinearLayout(context);
                buttonHolder.setId(i + 666); //using 666 allows for answer #0 to have buttonHolder id of 666
                buttonHolder.setLayoutParams(headerLayoutParams3);
                buttonHolder.setOrientation(LinearLayout.HORIZONTAL);
                //yes button
                FontedTextFoo buttonY = new FontedTextFoo(context);
                // Both tier 2 buttons read NEXT. While tier 2 is open, the visible one sits on the
                // side matching tier 1's answer, because updateButtonVisibility reads the last
                // entry.
                buttonY.setText("NEXT");
                buttonY.setGravity(Gravity.RIGHT);
                buttonY.setTextSize(25);
                buttonY.setPadding(0, 0, 25, 0);
                buttonY.setTextColor(getResources().getColor(android.R.color.white));
                buttonY.setLayoutParams(buttonParams);
                // Value 2: the listeners keep answers 0 and 1 before appending.
                final int tier = i;
                buttonY.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<Boolean> temp = new ArrayList<Boolean>();
                        for (int i2 = 0; i2 < tier; i2++) {
                            temp.add(answers.get(i2));
                        }
                        answers.clear();
                        for (int i2 = 0; i2 < temp.size(); i2++) {
                            answers.add(temp.get(i2));
                        }
                        answers.add(true);
                        // Keeps two answers plus this one and rebuilds four tiers; with three
                        // entries, tier 3 then shows its header only.
                        setupTiers(4);
                    }
                });

                //no button
                FontedTextFoo buttonX = new FontedTextFoo(context);
                buttonX.setText("NEXT");
                buttonX.setTextSize(25);
                buttonX.setPadding(0, 0, 25, 0);
                buttonX.setGravity(Gravity.RIGHT);
                buttonX.setTextColor(getResources().getColor(android.R.color.white));
                buttonX.setLayoutParams(buttonParams);
                buttonX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<Boolean> temp = new ArrayList<Boolean>();
                        for (int i2 = 0; i2 < tier; i2++) {
                            temp.add(answers.get(i2));
                        }
                        answers.clear();
                        for (int i2 = 0; i2 < temp.size(); i2++) {
                            answers.add(temp.get(i2));
                        }
                        answers.add(false);
                        // Same path as the left NEXT but stores false, so answers.get(2) selects
                        // the right button's cream highlight on rebuild.
                        setupTiers(4);
                    }
                });
                if (!lasttier) {
                    if (answers.get(i)) {
                        buttonY.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        buttonX.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    } else {
                        buttonY.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        buttonX.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                } else {
                    buttonY.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    buttonX.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }
                buttonHolder.addView(buttonY);
                buttonHolder.addView(buttonX);

                // While tier 2 is last, the list has two entries and the last is tier 1's answer.
                // After a click it has three, and the last is tier 2's own answer, which matches
                // the cream highlight.
                if (updateButtonVisibility(i, answers, buttonX, buttonY)) {
                    break;
                } else {
                    this.addView(buttonHolder);
                }
            }
            if (i == 3) {
                final LinearLayout header = new LinearLayout(context);
                header.setId(i + 999); //using 999 allows for answer #0 to have header id of 999
                headerLayoutParams4.addRule(RelativeLayout.BELOW, i + 999);
                // Example for i = 3: header 1002 sits under row 668, and row 669 under header
                // 1002.
                textBoxParams4.addRule(RelativeLayout.BELOW, 666 + i - 1);
                header.setBackgroundColor(getResources().getColor(R.color.gold));
                header.setLayoutParams(textBoxParams4);
                //Text inside of Header
                FontedTextFoo textInHeader = new FontedTextFoo(context);
                textInHeader.setTextColor(getResources().getColor(R.color.window_grey));
                // Tier 3's text comes from the answer given on tier 2; both labels match, so the
                // result is the same text.
                if (answers.get(i - 1)) {
                    textInHeader.setText(hemorrhageLabelTrue);
                } else {
                    textInHeader.setText(hemorrhageLabelFalse);
                }
                textInHeader.setPadding(55, 0, 0, 0);
                textInHeader.setLayoutParams(fullSizeParams);
                header.addView(textInHeader);
                this.addView(header);

                final LinearLayout buttonHolder = new LinearLayout(context);
                buttonHolder.setId(i + 666); //using 666 allows for answer #0 to have buttonHolder id of 666
                buttonHolder.setLayoutParams(headerLayoutParams4);
                buttonHolder.setOrientation(LinearLayout.HORIZONTAL);
                //yes button
                FontedTextFoo buttonY = new FontedTextFoo(context);
                buttonY.setText("NEXT");
                buttonY.setGravity(Gravity.RIGHT);
                buttonY.setTextSize(25);
                buttonY.setPadding(0, 0, 25, 0);
                buttonY.setTextColor(getResources().getColor(android.R.color.white));
                buttonY.setLayoutParams(buttonParams);
                // Value 3: the listeners keep answers 0 to 2 before appending.
                final int tier = i;
                buttonY.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<Boolean> temp = new ArrayList<Boolean>();
                        for (int i2 = 0; i2 < tier; i2++) {
                            temp.add(answers.get(i2));
                        }
                        answers.clear();
                        for (int i2 = 0; i2 < temp.size(); i2++) {
                            answers.add(temp.get(i2));
                        }
                        answers.add(true);
                        // Keeps three answers, appends one and rebuilds five tiers; loop index 4
                        // matches no branch, so tiers 0 to 3 are built.
                        setupTiers(5);
                    }
                });

                //no button
                FontedTextFoo buttonX = new FontedTextFoo(context);
                buttonX.setText("NEXT");
                buttonX.setTextSize(25);
                buttonX.setPadding(0, 0, 25, 0);
                buttonX.setGravity(Gravity.RIGHT);
                buttonX.setTextColor(getResources().getColor(android.R.color.white));
                buttonX.setLayoutParams(buttonParams);
                buttonX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<Boolean> temp = new ArrayList<Boolean>();
                        for (int i2 = 0; i2 < tier; i2++) {
                            temp.add(answers.get(i2));
                        }
                        answers.clear();
                        for (int i2 = 0; i2 < temp.size(); i2++) {
                            answers.add(temp.get(i2));
                        }
                        answers.add(false);
                        setupTiers(5);
                    }
                });
                if (!lasttier) {
                    if (answers.get(i)) {
                        buttonY.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                        buttonX.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    } else {
                        buttonY.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                        buttonX.setBackgroundColor(getResources().getColor(R.color.pressed_button_cream));
                    }
                } else {
                    buttonY.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                    buttonX.setBackgroundColor(getResources().getColor(R.color.adobe_green));
                }
                buttonHolder.addView(buttonY);
                buttonHolder.addView(buttonX);

                // Returns true for tier 3 with three answers, so the break ends the loop with tier
                // 3's header as the last view and no button row.
                if (updateButtonVisibility(i, answers, buttonX, buttonY)) {
                    break;
                } else {
                    this.addView(buttonHolder);
                }
            }
        }
    }
}
