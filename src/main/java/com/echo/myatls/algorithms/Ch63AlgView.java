/*
 * Shows a fixed clinical-algorithm screen as a stack of RelativeLayout rows that grows as the user
 * taps answer buttons. The constructor and setupTiers both build the first step: a definition box
 * with id 420, a steps box below it and a row of two NEXT buttons below that. Each tap records a
 * Boolean in the shared choices list, one entry per answered tier. It then rebuilds the whole view
 * through setupTiers with a larger tier count, which removes every child and lays the rows out
 * again from the definition down. Rows are chained by ids 420, 999 + tier and 666 + tier, so the
 * definition box must be added first on every rebuild.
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

public class Ch63AlgView extends RelativeLayout {
	Context context;

	String definitionText = "Definition: Patient is unable to follow even simple commands because of impaired consciousness\n(GCS Score 3-8)";
	String stepsText = "-ABCDEs\n"
			+ "-Primary survey and resuscitation\n"
			+ "-Secondary survey and AMPLE history\n"
			+ "-Admit to a facility capable of definitive neurological care\n"
			+ "-Therapeutic agents (usually administered after consultation with neurosurgeon)\n"
			+ "-Mannitol\n"
			+ "-Moderate hyperventilation (PCO2 <35mm Hg) (+) Hypertonic saline\n"
			+ "-Neurologic re-evaluation\n"
			+ "-GCS\n"
			+ "\t-Eye opening\n"
			+ "\t-Motor response\n"
			+ "\t-Verbal response\n"
			+ "-Pupillary light response\n"
			+ "-Focal neurologic exam\n";
	/**
	 * Text for the tier-1 box when the first recorded answer is true; ctScanText below is used
	 * when it is false.
	 */
	String blankText = "";
	String ctScanText = "CT Scan";

	/**
	 * One instance is set on several text views so each fills its container; sharing works only
	 * because they all need the same sizing.
	 */
	LayoutParams fullLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT);

	/**
	 * One Boolean per answered tier, in tier order: index 0 holds the NEXT answer and index 1 the
	 * improves or deteriorates answer. setupTiers reads entries by tier index, so the list must
	 * hold at least maxTierNumber - 1 entries when it runs.
	 */
	private ArrayList<Boolean> choices = new ArrayList<Boolean>();

	public Ch63AlgView(Context ctx) {
		super(ctx);
		context = ctx;

		// Must run before the steps box is added, because that box is placed BELOW id 420, which
		// this call creates.
		Ch63AlgView.this.addDefinition();

		choices.clear();
		LayoutParams rlps = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rlps.setMargins(5, 5, 5, 5);
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		containerParams.setMargins(5, 5, 5, 5);
		// Width 0 with weight 1 makes the two buttons in a row split its width evenly; one
		// instance serves both buttons.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);
		layoutParams.setMargins(5, 5, 5, 5);
		LayoutParams definitionParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 420 is the id of the definition container
		definitionParams.addRule(RelativeLayout.BELOW, 420);

		LinearLayout container_1 = new LinearLayout(context);
		// 999 is also the id setupTiers gives the tier-0 steps box, so the first screen and later
		// rebuilds line up the same way.
		container_1.setId(999);
		rlps.addRule(RelativeLayout.BELOW, 999);
		container_1.setBackgroundColor(Ch63AlgView.this.getResources()
				.getColor(R.color.algContainerBackground));

		container_1.setLayoutParams(definitionParams);

		FontedTextFoo definitionTV = new FontedTextFoo(context);
		definitionTV.setTextColor(Ch63AlgView.this.getResources().getColor(
				R.color.algContainerFont));
		definitionTV.setText(stepsText);
		definitionTV.setPadding(55, 0, 0, 0);
		definitionTV.setLayoutParams(fullLayoutParams);
		container_1.addView(definitionTV);

		Ch63AlgView.this.addView(container_1);

		LinearLayout choice_layout = new LinearLayout(context);
		// The first tap rebuilds through setupTiers, which removes this row and adds a new one
		// with the same id 666.
		choice_layout.setId(666);
		choice_layout.setLayoutParams(rlps);
		choice_layout.setOrientation(LinearLayout.HORIZONTAL);

		FontedTextFoo definitionY = new FontedTextFoo(context);
		definitionY.setText("NEXT");
		definitionY.setPadding(0, 0, 25, 0);
		definitionY.setTextSize(25);
		definitionY.setGravity(Gravity.RIGHT);
		definitionY.setTextColor(Ch63AlgView.this.getResources().getColor(
				android.R.color.white));

		definitionY.setLayoutParams(layoutParams);
		definitionY.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Appends rather than clears, unlike the tier-0 listeners in setupTiers; on a new
				// view choices is empty, so the answer lands at index 0, which setupTiers(2) then
				// reads.
				choices.add(true);
				Ch63AlgView.this.setupTiers(2);
			}
		});

		FontedTextFoo definitionN = new FontedTextFoo(context);
		definitionN.setPadding(0, 0, 25, 0);
		definitionN.setText("NEXT");
		definitionN.setTextSize(25);
		definitionN.setGravity(Gravity.RIGHT);
		definitionN.setTextColor(Ch63AlgView.this.getResources().getColor(
				android.R.color.white));
		definitionN.setLayoutParams(layoutParams);
		definitionN.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Records false at index 0 on a new view; this is the button left visible by
				// isFinalChoice below.
				choices.add(false);
				Ch63AlgView.this.setupTiers(2);
			}
		});

		// Both buttons start unhighlighted because nothing has been chosen yet.
		definitionY.setBackgroundColor(Ch63AlgView.this.getResources()
				.getColor(R.color.unhighlightedResponse));
		definitionN.setBackgroundColor(Ch63AlgView.this.getResources()
				.getColor(R.color.unhighlightedResponse));
		choice_layout.addView(definitionY);
		choice_layout.addView(definitionN);

		// With tier 0 the call hides definitionY and returns false, so this row is always added
		// with only the right NEXT button visible.
		if (!isFinalChoice(0, choices, definitionY))
			Ch63AlgView.this.addView(choice_layout);
	}

	/**
	 * Adds the top box with id 420 that the other rows are chained below; it sets no position
	 * rule, so RelativeLayout places it at the top-left. It is called from the constructor and at
	 * the start of every setupTiers rebuild.
	 */
	private void addDefinition() {

		LinearLayout container_1 = new LinearLayout(context);
		container_1.setId(420);
		RelativeLayout.LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		container_1.setBackgroundColor(Ch63AlgView.this.getResources().getColor(R.color.algContainerBackground));
		container_1.setLayoutParams(containerParams);

		FontedTextFoo definitionTV = new FontedTextFoo(context);
		definitionTV.setTextColor(Ch63AlgView.this.getResources().getColor(R.color.algContainerFont));
		definitionTV.setText(definitionText);
		definitionTV.setPadding(55, 0, 0, 25);
		definitionTV.setLayoutParams(fullLayoutParams);
		container_1.addView(definitionTV);

		Ch63AlgView.this.addView(container_1);
	}

	/**
	 * Has a side effect as well as a result. At tier 0 it hides the passed button, and it reports
	 * true only for tier 2 with two recorded choices. The caller then returns without adding that
	 * tier's choice row.
	 */
	private static boolean isFinalChoice(int tier, ArrayList<Boolean> choices,
			FontedTextFoo leftButton) {
		{
			try {
				@SuppressWarnings("unused")
				String debug = Integer.toString(choices.size()) + ":"
						+ Integer.toString(tier) + ":"
						+ Boolean.toString(choices.get(choices.size() - 1));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Callers pass the left button, so at tier 0 the NEXT button whose listener records
			// true becomes invisible while still taking its half of the row's width.
			if (tier == 0)
				leftButton.setVisibility(View.INVISIBLE);

			return ((tier == 2) && (choices.size() == 2));
		}
	}

	/**
	 * Rebuilds the whole view for maxTierNumber tiers from choices: tier 0 is the steps box and
	 * NEXT row, tier 1 the result box and improves or deteriorates row. Every tier but the last
	 * already has a recorded answer and highlights the chosen button; the last tier's buttons stay
	 * unhighlighted, awaiting input. Callers pass 2 after a NEXT tap and 3 after a tier-1 tap.
	 * With 3, the loop's tier 2 matches neither branch and adds nothing, so the screen shows both
	 * rows with both answers highlighted.
	 */
	private void setupTiers(int maxTierNumber) {
		LayoutParams rlps = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rlps.setMargins(5, 5, 5, 5);
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		containerParams.setMargins(5, 5, 5, 5);
		LayoutParams definitionParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		definitionParams.setMargins(5, 5, 5, 5);
		LayoutParams containerTopParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		containerTopParams.setMargins(5, 5, 5, 5);
		LayoutParams containerBototmParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		containerBototmParams.setMargins(5, 5, 5, 5);
		LayoutParams choiceLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		choiceLayoutParams.setMargins(5, 5, 5, 5);
		LayoutParams choiceLayoutParamsA = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		choiceLayoutParamsA.setMargins(5, 5, 5, 5);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);
		layoutParams.setMargins(5, 5, 5, 5);
		// rlps_c0 and rlps_c1 position the tier-0 and tier-1 text boxes.
		RelativeLayout.LayoutParams rlps_c0 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams rlps_c1 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Each rebuild starts from an empty view, so the previous screen's rows and their
		// listeners are dropped before rows are added again.
		if (Ch63AlgView.this.getChildCount() != 0)
			Ch63AlgView.this.removeAllViews();

		Ch63AlgView.this.addDefinition();

		for (int tier = 0; tier < maxTierNumber; ++tier) {

			boolean isLastTier = false;
			// For maxTierNumber 2, tier 1 is last; for 3, tier 2 is last, so tiers 0 and 1 both
			// show their recorded answers.
			if ((maxTierNumber - 1) == tier)
				isLastTier = true;

			if (tier == 0) {
				LinearLayout container = new LinearLayout(context);
				// rlps below anchors the NEXT row to this id, 999.
				container.setId(tier + 999);

				rlps.addRule(RelativeLayout.BELOW, tier + 999);
				container.setBackgroundColor(Ch63AlgView.this.getResources()
						.getColor(R.color.algContainerBackground));

				// Places the steps box under the definition box that addDefinition just added.
				rlps_c0.addRule(RelativeLayout.BELOW, 420);

				container.setLayoutParams(rlps_c0);

				FontedTextFoo definitionTV = new FontedTextFoo(context);
				definitionTV.setTextColor(Ch63AlgView.this.getResources()
						.getColor(R.color.algContainerFont));
				definitionTV.setText(stepsText);
				definitionTV.setPadding(55, 0, 0, 0);
				definitionTV.setLayoutParams(fullLayoutParams);
				container.addView(definitionTV);

				Ch63AlgView.this.addView(container);

				LinearLayout choice_layout = new LinearLayout(context);
				// Id 666 is the anchor the tier-1 box finds through (tier + 666) - 1.
				choice_layout.setId(tier + 666);
				choice_layout.setLayoutParams(rlps);
				choice_layout.setOrientation(LinearLayout.HORIZONTAL);

				FontedTextFoo definitionY = new FontedTextFoo(context);
				definitionY.setText("NEXT");

				definitionY.setPadding(0, 0, 25, 0);
				definitionY.setTextSize(25);
				definitionY.setGravity(Gravity.RIGHT);
				definitionY
				.setTextColor(Ch63AlgView.this.getResources().getColor(
						android.R.color.white));

				definitionY.setLayoutParams(layoutParams);
				definitionY.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						// Clearing first discards any tier-1 answer, so choosing again at tier 0
						// restarts from a one-entry list, and setupTiers(2) shows tier 1 with no
						// highlight.
						choices.clear();
						choices.add(true);
						setupTiers(2);
					}
				});

				FontedTextFoo definitionN = new FontedTextFoo(context);
				definitionN.setPadding(0, 0, 25, 0);
				definitionN.setText("NEXT");
				definitionN.setTextSize(25);
				definitionN.setGravity(Gravity.RIGHT);
				definitionN.setTextColor(Ch63AlgView.this.getResources()
						.getColor(android.R.color.white));
				definitionN.setLayoutParams(layoutParams);
				definitionN.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						choices.clear();
						choices.add(false);
						setupTiers(2);
					}
				});

				if (!isLastTier) {
					// Example: after a NEXT tap recorded false, setupTiers(2) reads choices.get(0)
					// as false here and highlights definitionN, the visible button.
					if (choices.get(tier) == true) {
						definitionY
								.setBackgroundColor(Ch63AlgView.this
										.getResources().getColor(
												R.color.highlightedResponse));
						definitionN
								.setBackgroundColor(Ch63AlgView.this
										.getResources().getColor(
												R.color.unhighlightedResponse));
					} else {
						definitionY
								.setBackgroundColor(Ch63AlgView.this
										.getResources().getColor(
												R.color.unhighlightedResponse));
						definitionN
								.setBackgroundColor(Ch63AlgView.this
										.getResources().getColor(
												R.color.highlightedResponse));
					}
				} else {
					definitionY.setBackgroundColor(Ch63AlgView.this
							.getResources().getColor(
									R.color.unhighlightedResponse));
					definitionN.setBackgroundColor(Ch63AlgView.this
							.getResources().getColor(
									R.color.unhighlightedResponse));
				}

				choice_layout.addView(definitionY);
				choice_layout.addView(definitionN);

				// At tier 0 the call returns false, so the row is added and the loop goes on to
				// tier 1.
				if (!isFinalChoice(tier, choices, definitionY)) {
					Ch63AlgView.this.addView(choice_layout);
				} else
					return;
			}
			if (tier == 1) {
				LinearLayout container2 = new LinearLayout(context);
				container2.setId(tier + 999);

				// choiceLayoutParams puts the tier-1 answer row under this box, whose id is 1000.
				choiceLayoutParams.addRule(RelativeLayout.BELOW, tier + 999);

				// (1 + 666) - 1 is 666, the tier-0 NEXT row's id, so the result box sits directly
				// under the NEXT buttons.
				rlps_c1.addRule(RelativeLayout.BELOW, (tier + 666) - 1);

				container2.setBackgroundColor(getResources().getColor(
						R.color.algContainerBackground));
				container2.setLayoutParams(rlps_c1);

				FontedTextFoo definitionTV2 = new FontedTextFoo(context);
				definitionTV2.setTextColor(Ch63AlgView.this.getResources()
						.getColor(R.color.algContainerFont));

				// Reads the tier-0 answer: true shows an empty box, false shows the CT Scan text.
				// The visible NEXT button records false, so tapping it leads to the CT Scan text.
				if (choices.get(tier - 1) == true) {
					definitionTV2.setText(blankText);
				} else {
					definitionTV2.setText(ctScanText);
				}

				definitionTV2.setPadding(55, 0, 0, 0);
				definitionTV2.setLayoutParams(fullLayoutParams);
				container2.addView(definitionTV2);

				Ch63AlgView.this.addView(container2);

				LinearLayout choice_layout2 = new LinearLayout(context);
				// Id 667; no row in this code is placed below it.
				choice_layout2.setId(tier + 666);
				choice_layout2.setLayoutParams(choiceLayoutParams);
				choice_layout2.setOrientation(LinearLayout.HORIZONTAL);

				FontedTextFoo definitionY2 = new FontedTextFoo(context);
				definitionY2.setText("IF PATIENT IMPORVES (90%)");
				definitionY2.setTextSize(25);
				definitionY2.setGravity(Gravity.RIGHT);
				definitionY2.setPadding(0, 0, 25, 0);
				definitionY2.setTextColor(Ch63AlgView.this.getResources()
						.getColor(android.R.color.white));

				definitionY2.setLayoutParams(layoutParams);
				// Copied to a final local so the listeners below can read it; it is 1 in this
				// branch.
				final int currentTier = tier;
				definitionY2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Keeps only the first currentTier entries, here the NEXT answer at index
						// 0, and then appends the new one, so repeated taps replace the tier-1
						// answer instead of growing the list. Example: choices [false, true] and a
						// tap on deteriorates gives [false, false].
						ArrayList<Boolean> temp = new ArrayList<Boolean>();
						for (int x = 0; x < currentTier; ++x)
							temp.add(choices.get(x));

						choices.clear();
						for (int x = 0; x < temp.size(); ++x)
							choices.add(temp.get(x));

						choices.add(true);

						// With 3 tiers, tier 1 is no longer last, so the rebuild highlights the
						// tapped button using choices.get(1).
						setupTiers(3);
					}
				});

				FontedTextFoo definitionN2 = new FontedTextFoo(context);
				definitionN2.setText("IF PATIENT DETERIORATES (10%)");
				definitionN2.setTextSize(25);
				definitionN2.setPadding(0, 0, 25, 0);
				definitionN2.setGravity(Gravity.RIGHT);
				definitionN2.setTextColor(Ch63AlgView.this.getResources()
						.getColor(android.R.color.white));
				definitionN2.setLayoutParams(layoutParams);
				definitionN2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						ArrayList<Boolean> temp = new ArrayList<Boolean>();
						for (int x = 0; x < currentTier; ++x)
							temp.add(choices.get(x));

						choices.clear();
						for (int x = 0; x < temp.size(); ++x)
							choices.add(temp.get(x));

						choices.add(false);
						setupTiers(3);
					}
				});

				// With maxTierNumber 2 this tier is last and both buttons stay unhighlighted; with
				// 3, the entry at index 1 chooses the highlight.
				if (!isLastTier) {
					if (choices.get(tier) == true) {
						definitionY2
								.setBackgroundColor(Ch63AlgView.this
										.getResources().getColor(
												R.color.highlightedResponse));
						definitionN2
								.setBackgroundColor(Ch63AlgView.this
										.getResources().getColor(
												R.color.unhighlightedResponse));
					} else {
						definitionY2
								.setBackgroundColor(Ch63AlgView.this
										.getResources().getColor(
												R.color.unhighlightedResponse));
						definitionN2
								.setBackgroundColor(Ch63AlgView.this
										.getResources().getColor(
												R.color.highlightedResponse));
					}
				} else {
					definitionY2.setBackgroundColor(Ch63AlgView.this
							.getResources().getColor(
									R.color.unhighlightedResponse));
					definitionN2.setBackgroundColor(Ch63AlgView.this
							.getResources().getColor(
									R.color.unhighlightedResponse));
				}
				choice_layout2.addView(definitionY2);
				choice_layout2.addView(definitionN2);

				// After a tier-0 answer, choices holds one entry, so this returns false and
				// choice_layout2 is added.
				if (!isFinalChoice(tier, choices, definitionY2)) {
					Ch63AlgView.this.addView(choice_layout2);
				} else
					return;
			}
		}
	}
}
