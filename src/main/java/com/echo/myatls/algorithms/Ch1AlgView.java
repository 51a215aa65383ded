/*
 * Shows a five-tier YES/NO decision path as a stack of text boxes and button rows inside a
 * RelativeLayout, where each answer picks the text the next tier shows. The constructor draws only
 * the first tier. Every click records a boolean in the shared answers list, trimming later answers
 * when an earlier tier is answered again, and then calls setupTiers to remove and rebuild all
 * views from that list. setupTiers relies on answers holding exactly one entry per tier before the
 * last, and isStepYes tells it when the last tier is an outcome that gets no buttons. Tiers are
 * chained top to bottom through view ids and RelativeLayout BELOW rules.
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
 * Lays its children out only through BELOW rules between view ids, so every tier's position
 * depends on the ids given to the tier above it.
 */
public class Ch1AlgView extends RelativeLayout {
	/**
	 * Kept so setupTiers can build new child views on each rebuild.
	 */
	Context context;
	
	 /**
	  * Set once in the constructor; each tier's box shows one of two of these, chosen by the
	  * answer given on the tier above.
	  */
	 String step1Criteria, traumaCenterText, anatomyCriteria, closestCenterText, mechanismCriteria,
	 		hospitalTransportText, specialConsiderationsText, hospitalTransportAltText, protocolTransportText;
	 
	 /**
	  * One object shared by every outcome text view, in the constructor and in every rebuild; it
	  * carries no rules, only fill sizes.
	  */
	 RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(
    		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    
    /**
     * Index k holds the YES (true) or NO (false) chosen on tier k; setupTiers reads it to pick
     * texts and highlights, so its length must stay one less than the tier count.
     */
    private ArrayList<Boolean> answers = new ArrayList<Boolean>();
    
	public Ch1AlgView(Context c) {
		super(c);
		context = c;
		
		this.step1Criteria = "-Glasgow Coma Scale <13 or Systolic blood pressure, mm Hg <90 or\n-Respiratory rate, <10 or >29 breaths/min* (<20 in infant aged >1 year), or need for ventilatory support\n\n* The upper limit of respiratory rate in infants is >29 breaths per minute to maintain a higher level of overtriage for infants.";
		this.traumaCenterText = "Take to trauma center. *Steps 1 and 2 attempt to identify the most seriously injured patients. These patients should be transported preferentially to the highest level of care within the define truama system.\n\n* Trauma centers are designated Level I-IV. A Level I center has the greatest amount of resources and personnel for care of the injured patient and provides regional leadership in education, research, and prevention programs. A Level II facility offers similar resources to a Level I facility, possibly differing only in continuous availability of certain subspecialties or sufficient prevention, education, and research activities for Level I designation; Level II facilities are not required to be resident or fellow education centers. A Level III center is capable of assessment, resuscitation, and emergency surgery, with severely injured patients being transferred to a Level I or II facility. A Level IV trauma center is capable of providing 24-hour physician coverage, resuscitation, and stabilization to injured patients before transfer to a facility that provides a higher level of trauma care.";
		this.anatomyCriteria = "Assess anatomy of injury.\n\n-All penetrating injuries to head, neck,torso, and extremeties proximal to elbow and knee (eg, flail chest)\n-Two or more proximal long bone fractures\n-Crushed, degloved, mangled, or pulseless extremity\n-Amputation proximal to wrist or ankle\n-Pelvic fractures\n-Open or depress skull fracture\n-Paralysis";
		this.closestCenterText = "Transport to closest appropriate truama center which, depending on the defined truama system, need not me the highest level truama center.*\n\n* Local or regional protocols should be used to determine the most appropriate level of trauma center within the defined trauma system; need not be the highest-level trauma center.";
		this.mechanismCriteria = "Assess mechanism of injury and evidence of high-energy impact.\n\n-Falls\n\t-Adults: > 20ft (1 story = 10 feet)\n\t-Children*: >10ft or 2-3 times the height of the child.\n\n-High-risk auto crash\n\t-Intrusion**, including root: > 12 inches, occupant site: > 18 inches, any site\n\t-Ejection (partial or complete) from autmobile\n\t-Death in the same passenger compartment\n\t-Vehicle telemetry data consistent with high risk of injury\n\n-Auto vs pedestrian/bicyclist throw, run over, or with significant (>20 mph) impact***\n\n-Motorcycle crash at > 20mph\n\nAny injury noted in Step Two or mechanism identified in Step Three triggers a 'yes' response.* Intrusion refers to interior compartment intrusion, as opposed to deformation which refers to exterior damage.* Includes pedestrians or bicyclists thrown or run over by a motor vehicle or those with estimated impact >20 mph with a motor vehicle.";
		this.hospitalTransportText = "Transport to a truama center or hospital capable of timely and thorough evaluation and initial management of potentially serious injuries. Consider consultation with medical control";
		this.specialConsiderationsText = "Assess special patient or system considerations\n\n-Older adults*\n\t-Risk of injury/death increases after 55 years of age\n\t-SBP <110 might represent shock after 65 years of age\n\t-Low impact mechanisms (eg, ground level falls) might result in serious injury\n-Children\n\t-Should be triaged preferentially to pediatric-capable truama centers\n\n-Anticoagulation and bleeding disorders\n\t-Patients with head injuries are at a high risk for rapid deterioration\n-Burns\n\t-Without other truama mechanisms: triage to burn facility**\n\t-With truama mechanisms: triage to trauma center**\n-Pregnancy > 20 weeks\n-EMS provider judgement\n\n* Age > 55\n**Patients with burns and concimitant truama for whom the burn injury poses the greatest risk for morbidity and mortality should be transfered to a burn center. If the non burn truama presents a greater immediate rish, the patient may be stabilized in a truama center and then transfered to a burn center.";
		this.hospitalTransportAltText = "Transport to a truama center or hospital capable of timely and thorough evaluation and initial management of potentially seirous injuries. Consider consultation with medical control";
		this.protocolTransportText = "Transport according to protocol*\n\n*Patients who do not meet any of the triage criteria in steps 1-4 should be transported to the most appropriate medical facility outlined in local EMS protocols.";
		
		
		
		// Starts with no answers, so the first click leaves exactly one entry, which setupTiers(2)
		// needs.
		answers.clear();
		
		RelativeLayout.LayoutParams ansRelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ansRelParams.setMargins(5, 5, 5, 5);
		
		RelativeLayout.LayoutParams quesRelParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		quesRelParams.setMargins(5, 5, 5, 5);
		
	
		
		// Width 0 with weight 1 splits the row evenly, giving YES and NO half each; both buttons
		// share this one object.
		LinearLayout.LayoutParams ansTxtParams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT,1.0f);
		ansTxtParams.setMargins(5, 5, 5, 5);

		RelativeLayout.LayoutParams quesBoxParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Id 999 marks the first text box; the answer row's BELOW rule points at it so the row
		// sits under the criteria text, while the box has no rule and stays at the top.
		LinearLayout resultLayout = new LinearLayout(context);
		resultLayout.setId(999);
		ansRelParams.addRule(RelativeLayout.BELOW, 999);
		resultLayout.setBackgroundColor(getResources().getColor(R.color.dark_blue));
		resultLayout.setLayoutParams(quesBoxParams);

		FontedTextFoo result = new FontedTextFoo(context);
		result.setTextColor(getResources().getColor(R.color.white));
		result.setText(step1Criteria);
		result.setPadding(55, 0, 0, 0);
		result.setLayoutParams(fillParams);

		resultLayout.addView(result);
		
		addView(resultLayout);
		
		
		LinearLayout answerLayout = new LinearLayout(context);
        // Id 666 is the anchor that the next tier's box is placed below after a rebuild.
        answerLayout.setId(666);
        answerLayout.setLayoutParams(ansRelParams);
        answerLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		FontedTextFoo yes = new FontedTextFoo(context);
        yes.setText("YES");
        yes.setPadding(0, 0, 25, 0);
        yes.setTextSize(25);
        yes.setGravity(Gravity.RIGHT);
        yes.setTextColor(getResources().getColor(android.R.color.white));
        yes.setLayoutParams(ansTxtParams);
        
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No clear is needed here: the list is empty after construction and the rebuild
                // removes this row, so the list ends with one entry for setupTiers(2).
                answers.add(true);

                setupTiers(2);
            }
        });
        
        FontedTextFoo no = new FontedTextFoo(context);
        no.setPadding(0, 0, 25, 0);
        no.setText("NO");
        no.setTextSize(25);
        no.setGravity(Gravity.RIGHT);
        no.setTextColor(getResources().getColor(android.R.color.white));
        no.setLayoutParams(ansTxtParams);
        
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                answers.add(false);

               setupTiers(2);
            }
        });
        
        // Neither button is highlighted yet because no answer exists for this tier.
        yes
				.setBackgroundColor(getResources().getColor(R.color.med_blue));
		no.setBackgroundColor(getResources().getColor(R.color.med_blue));

		answerLayout.addView(yes);
		answerLayout.addView(no);

		addView(answerLayout);
		
		
	}
	
	// True when the answer for the given step is the latest one recorded and it was YES.
	private static boolean isStepYes(int step, ArrayList<Boolean> answers){
		
		if(step == 1){
			if(answers.size() == 1){
				if(answers.get(answers.size()-1))
					return true;
			}
		} else if(step == 2){
			if(answers.size() == 2){
				if(answers.get(answers.size()-1))
					return true;
			}
		} else if(step == 3){
			if(answers.size() == 3){
				if(answers.get(answers.size()-1))
					return true;
			}
		}
		
		return false;
	}

	/**
	 * Rebuilds the whole view with the given number of tiers. Tier i is a text box with id 999 + i
	 * and, unless it ends the path, a YES/NO row with id 666 + i. Every caller leaves answers.size()
	 * equal to tiers - 1, so each tier but the last has a recorded answer and the last one waits
	 * for input.
	 */
	private void setupTiers(int tiers) {

		

		// Gets the BELOW 999 rule for the tier 0 row, as in the constructor.
		RelativeLayout.LayoutParams ansRelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ansRelParams.setMargins(5, 5, 5, 5);
		
		// Each tier needs its own params object because addRule stores the BELOW anchor on the
		// object; one shared object would give every row the same anchor.
		RelativeLayout.LayoutParams tier1Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tier1Params.setMargins(5, 5, 5, 5);
		
		RelativeLayout.LayoutParams tier2Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tier2Params.setMargins(5, 5, 5, 5);
		
		RelativeLayout.LayoutParams tier3Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tier3Params.setMargins(5, 5, 5, 5);
		
		RelativeLayout.LayoutParams tier4Params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tier4Params.setMargins(5, 5, 5, 5);
		
		
		
		LinearLayout.LayoutParams ansTxtParams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT,1.0f);
		ansTxtParams.setMargins(5, 5, 5, 5);


		
		RelativeLayout.LayoutParams quesBoxParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		RelativeLayout.LayoutParams quesBoxParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		RelativeLayout.LayoutParams quesBoxParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams quesBoxParams3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		RelativeLayout.LayoutParams quesBoxParams4 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// The rebuild starts from an empty layout, so old rows and their listeners are dropped and
		// ids 999 + i and 666 + i are never present twice.
		if (this.getChildCount() != 0) {
			this.removeAllViews();
		}
		
		// Only one of the i branches below runs on each pass, so tier i always gets the same text
		// choices and button actions.
		for (int i = 0; i < tiers; i++) {
			boolean last = false;

			// The last tier is the one still waiting for input; answers has no entry at index i
			// there (size is tiers - 1), which is why every branch reads answers.get(i) only when
			// not last.
			if ((tiers - 1) == i)
				last = true;

			if (i == 0) {
				LinearLayout resultLayout = new LinearLayout(context);
				resultLayout.setId(i + 999);
				ansRelParams.addRule(RelativeLayout.BELOW, i + 999);
				resultLayout.setBackgroundColor(getResources().getColor(R.color.dark_blue));
				resultLayout.setLayoutParams(quesBoxParams);

				FontedTextFoo result = new FontedTextFoo(context);
				result.setTextColor(getResources().getColor(R.color.white));
				result.setText(step1Criteria);
				result.setPadding(55, 0, 0, 0);
				result.setLayoutParams(fillParams);

				resultLayout.addView(result);
				
				addView(resultLayout);

				LinearLayout answerLayout = new LinearLayout(context);
				answerLayout.setId(i + 666);
				answerLayout.setLayoutParams(ansRelParams);
				answerLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				FontedTextFoo yes = new FontedTextFoo(context);
				yes.setText("YES");
				yes.setPadding(0, 0, 25, 0);
				yes.setTextSize(25);
				yes.setGravity(Gravity.RIGHT);
				yes.setTextColor(getResources().getColor(android.R.color.white));
				yes.setLayoutParams(ansTxtParams);
				yes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tier 0 decides every later text, so answering it again drops all later
						// answers and restarts with one entry.
						answers.clear();
						answers.add(true);

						setupTiers(2);
					}
				});

				FontedTextFoo no = new FontedTextFoo(context);
				no.setPadding(0, 0, 25, 0);
				no.setText("NO");
				no.setTextSize(25);
				no.setGravity(Gravity.RIGHT);
				no.setTextColor(getResources().getColor(android.R.color.white));
				no.setLayoutParams(ansTxtParams);
				no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						answers.clear();

						answers.add(false);

						setupTiers(2);
					}
				});
				// The chosen answer is shown dark_cyan and the other med_blue; for example answers
				// [false] with tiers 2 highlights NO on tier 0.
				if (!last) {
					if (answers.get(i)) {
						yes.setBackgroundColor(getResources().getColor(
								R.color.dark_cyan));
						no.setBackgroundColor(getResources().getColor(
								R.color.med_blue));
					} else {
						yes.setBackgroundColor(getResources().getColor(
								R.color.med_blue));
						no.setBackgroundColor(getResources().getColor(
								R.color.dark_cyan));
					}
				} else {
					yes.setBackgroundColor(getResources().getColor(
							R.color.med_blue));
					no.setBackgroundColor(getResources().getColor(
							R.color.med_blue));
				}

				answerLayout.addView(yes);
				answerLayout.addView(no);
				// isStepYes has no step 0 case and returns false here, so the tier 0 row is always
				// added.
				if(isStepYes(i, answers))break;
				addView(answerLayout);

			}

			if (i == 1) {
				LinearLayout resultLayout1 = new LinearLayout(context);
				resultLayout1.setId(i + 999);
				tier1Params.addRule(RelativeLayout.BELOW, i + 999);
				// Box i sits under answer row 666 + i - 1 and row i sits under box 999 + i; with i
				// = 1 that is box 1000 below row 666 and row 667 below box 1000.
				quesBoxParams1.addRule(RelativeLayout.BELOW, i + 666 - 1);

				resultLayout1.setBackgroundColor(getResources().getColor(R.color.dark_blue));
				resultLayout1.setLayoutParams(quesBoxParams1);

				FontedTextFoo result1 = new FontedTextFoo(context);
				result1.setTextColor(getResources().getColor(R.color.white));
				// answers.get(i - 1) is the answer given on tier 0: YES shows the trauma-center
				// outcome, NO moves on to the anatomy questions.
				if (answers.get(i - 1))
					result1.setText(traumaCenterText);
				else
					result1.setText(anatomyCriteria);

				result1.setPadding(55, 0, 0, 0);
				result1.setLayoutParams(fillParams);

				resultLayout1.addView(result1);
				addView(resultLayout1);

				LinearLayout answerLayout2 = new LinearLayout(context);
				answerLayout2.setId(i + 666);
				answerLayout2.setLayoutParams(tier1Params);
				answerLayout2.setOrientation(LinearLayout.HORIZONTAL);
				FontedTextFoo yes1 = new FontedTextFoo(context);
				yes1.setText("YES");
				yes1.setTextSize(25);
				yes1.setGravity(Gravity.RIGHT);
				yes1.setPadding(0, 0, 25, 0);
				yes1.setTextColor(getResources().getColor(android.R.color.white));
				yes1.setLayoutParams(ansTxtParams);

				// Copied into a final local so the click listeners can read the tier they belong
				// to after the loop has moved on.
				final int currentTier = i;

				yes1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Keeps only the answers for tiers above this one before adding the new
						// one; with answers [false, false, true] and currentTier 1 this leaves
						// [false] and then appends, so answers ends with two entries for
						// setupTiers(3).
						ArrayList<Boolean> temp = new ArrayList<Boolean>();

						for (int x = 0; x < currentTier; x++) {
							temp.add(answers.get(x));

						}
						
						answers.clear();

						for(int x=0; x<temp.size(); x++){
							answers.add(temp.get(x));
						}

						answers.add(true);

						// Shows tiers 0 to 2, matching the answers.size() of currentTier + 1 just
						// built.
						setupTiers(3);
					}
				});

				FontedTextFoo no1 = new FontedTextFoo(context);
				no1.setText("NO");
				no1.setTextSize(25);
				no1.setPadding(0, 0, 25, 0);
				no1.setGravity(Gravity.RIGHT);
				no1.setTextColor(getResources().getColor(android.R.color.white));
				no1.setLayoutParams(ansTxtParams);
				no1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						ArrayList<Boolean> temp = new ArrayList<Boolean>();

						for (int x = 0; x < currentTier; x++) {
							temp.add(answers.get(x));

						}

						answers.clear();

						for(int x=0; x<temp.size(); x++){
							answers.add(temp.get(x));
						}
						answers.add(false);

						setupTiers(3);
					}
				});

				if (!last) {

					// Highlights the answer already stored for tier 1 when a later tier exists
					// below it.
					if (answers.get(i)) {
						yes1.setBackgroundColor(getResources().getColor(
								R.color.dark_cyan));
						no1.setBackgroundColor(getResources().getColor(
								R.color.med_blue));
					} else {
						yes1.setBackgroundColor(getResources().getColor(
								R.color.med_blue));
						no1.setBackgroundColor(getResources().getColor(
								R.color.dark_cyan));
					}

				} else {
					yes1.setBackgroundColor(getResources().getColor(
							R.color.med_blue));
					no1.setBackgroundColor(getResources().getColor(
							R.color.med_blue));
				}

				answerLayout2.addView(yes1);
				answerLayout2.addView(no1);
				// With i = 1 this is true only when answers is [true], so the trauma-center text
				// ends the path with no buttons and the loop stops.
				if(isStepYes(i, answers))break;
				addView(answerLayout2);

			}

			if (i == 2) {
				LinearLayout resultLayout2 = new LinearLayout(context);
				resultLayout2.setId(i + 999);
				tier2Params.addRule(RelativeLayout.BELOW, i + 999);
				quesBoxParams2.addRule(RelativeLayout.BELOW, i + 666 - 1);
				resultLayout2.setBackgroundColor(getResources().getColor(R.color.dark_blue));
				resultLayout2.setLayoutParams(quesBoxParams2);
				FontedTextFoo result2 = new FontedTextFoo(context);
				result2.setTextColor(getResources().getColor(R.color.white));

				// A YES on tier 1 gives the trauma-center outcome; a NO moves on to the mechanism
				// questions.
				if (answers.get(i - 1))
					result2.setText(traumaCenterText);
				else
					result2.setText(mechanismCriteria);

				result2.setPadding(55, 0, 0, 0);
				result2.setLayoutParams(fillParams);

				resultLayout2.addView(result2);
				addView(resultLayout2);

				LinearLayout answerLayout3 = new LinearLayout(context);
				answerLayout3.setId(i + 666);
				answerLayout3.setLayoutParams(tier2Params);
				answerLayout3.setOrientation(LinearLayout.HORIZONTAL);
				FontedTextFoo yes2 = new FontedTextFoo(context);
				yes2.setText("YES");
				yes2.setGravity(Gravity.RIGHT);
				yes2.setTextSize(25);
				yes2.setPadding(0, 0, 25, 0);
				yes2.setTextColor(getResources().getColor(android.R.color.white));
				yes2.setLayoutParams(ansTxtParams);

				// Captured for the listeners below, which trim answers to the two entries for
				// tiers 0 and 1 before appending.
				final int currentTier = i;

				yes2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ArrayList<Boolean> temp = new ArrayList<Boolean>();

						for (int x = 0; x < currentTier; x++) {
							temp.add(answers.get(x));

						}
						
						answers.clear();
						
						for(int x=0; x<temp.size(); x++){
							answers.add(temp.get(x));
						}
						
						answers.add(true);

						// Rebuilds with tiers 0 to 3, so answers now holds three entries.
						setupTiers(4);
					}
				});

				FontedTextFoo no2 = new FontedTextFoo(context);
				no2.setText("NO");
				no2.setTextSize(25);
				no2.setPadding(0, 0, 25, 0);
				no2.setGravity(Gravity.RIGHT);
				no2.setTextColor(getResources().getColor(android.R.color.white));
				no2.setLayoutParams(ansTxtParams);
				no2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						ArrayList<Boolean> temp = new ArrayList<Boolean>();

						for (int x = 0; x < currentTier; x++) {
							temp.add(answers.get(x));

						}
						
						answers.clear();
						
						for(int x=0; x<temp.size(); x++){
							answers.add(temp.get(x));
						}
						answers.add(false);

						setupTiers(4);
					}
				});

				if (!last) {

					if (answers.get(i)) {
						yes2.setBackgroundColor(getResources().getColor(
								R.color.dark_cyan));
						no2.setBackgroundColor(getResources().getColor(
								R.color.med_blue));
					} else {
						yes2.setBackgroundColor(getResources().getColor(
								R.color.med_blue));
						no2.setBackgroundColor(getResources().getColor(
								R.color.dark_cyan));
					}

				} else {
					yes2.setBackgroundColor(getResources().getColor(
							R.color.med_blue));
					no2.setBackgroundColor(getResources().getColor(
							R.color.med_blue));
				}
				
				answerLayout3.addView(yes2);
				answerLayout3.addView(no2);
				// This is the same rule for a YES on the second step: the trauma-center text is
				// shown without buttons.
				if(isStepYes(i, answers))break;
				addView(answerLayout3);

			}

			if (i == 3) {
				LinearLayout resultLayout3 = new LinearLayout(context);
				resultLayout3.setId(i + 999);

				tier3Params.addRule(RelativeLayout.BELOW, i + 999);
				quesBoxParams3.addRule(RelativeLayout.BELOW, i + 666 - 1);
				resultLayout3.setBackgroundColor(getResources().getColor(R.color.dark_blue));
				resultLayout3.setLayoutParams(quesBoxParams3);

				FontedTextFoo result3 = new FontedTextFoo(context);
				result3.setTextColor(getResources().getColor(R.color.white));

				// A YES on tier 2 gives the closest-center outcome; a NO moves on to the
				// special-considerations questions.
				if (answers.get(i - 1))
					result3.setText(closestCenterText);
				else
					result3.setText(specialConsiderationsText);

				result3.setPadding(55, 0, 0, 0);
				result3.setLayoutParams(fillParams);

				resultLayout3.addView(result3);
				addView(resultLayout3);

				LinearLayout answerLayout4 = new LinearLayout(context);
				answerLayout4.setId(i + 666);
				answerLayout4.setLayoutParams(tier3Params);
				answerLayout4.setOrientation(LinearLayout.HORIZONTAL);
				FontedTextFoo yes3 = new FontedTextFoo(context);
				yes3.setText("YES");
				yes3.setGravity(Gravity.RIGHT);
				yes3.setTextSize(25);
				yes3.setPadding(0, 0, 25, 0);
				yes3.setTextColor(getResources().getColor(android.R.color.white));
				yes3.setLayoutParams(ansTxtParams);

				// Captured so the listeners below keep the three answers for tiers 0 to 2 and
				// append this tier's answer.
				final int currentTier = i;
				yes3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						ArrayList<Boolean> temp = new ArrayList<Boolean>();

						for (int x = 0; x < currentTier; x++) {
							temp.add(answers.get(x));

						}

						answers.clear();

						for(int x=0; x<temp.size(); x++){
							answers.add(temp.get(x));
						}

						answers.add(true);

						// Five tiers is the most this view builds; tier 4 shows only an outcome.
						setupTiers(5);
					}
				});

				FontedTextFoo no3 = new FontedTextFoo(context);
				no3.setText("NO");
				no3.setTextSize(25);
				no3.setPadding(0, 0, 25, 0);
				no3.setGravity(Gravity.RIGHT);
				no3.setTextColor(getResources().getColor(android.R.color.white));
				no3.setLayoutParams(ansTxtParams);
				no3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						ArrayList<Boolean> temp = new ArrayList<Boolean>();

						for (int x = 0; x < currentTier; x++) {
							temp.add(answers.get(x));

						}

						answers.clear();

						for(int x=0; x<temp.size(); x++){
							answers.add(temp.get(x));
						}

						answers.add(false);

						setupTiers(5);
					}
				});

				if (!last) {

					if (answers.get(i)) {
						yes3.setBackgroundColor(getResources().getColor(
								R.color.dark_cyan));
						no3.setBackgroundColor(getResources().getColor(
								R.color.med_blue));
					} else {
						yes3.setBackgroundColor(getResources().getColor(
								R.color.med_blue));
						no3.setBackgroundColor(getResources().getColor(
								R.color.dark_cyan));
					}

				} else {
					yes3.setBackgroundColor(getResources().getColor(
							R.color.med_blue));
					no3.setBackgroundColor(getResources().getColor(
							R.color.med_blue));
				}
				
				answerLayout4.addView(yes3);
				answerLayout4.addView(no3);
				// This is the same rule for a YES on the third step: the closest-center text is
				// shown without buttons.
				if(isStepYes(i, answers))break;
				addView(answerLayout4);

			}

			// Tier 4 is always last and has a text box but no buttons, so isStepYes needs no step
			// 4 case and the loop simply ends.
			if (i == 4) {
				LinearLayout resultLayout4 = new LinearLayout(context);
				resultLayout4.setId(i + 999);
				// tier4Params gets a rule but is never set on a view, since no answer row is built
				// for tier 4.
				tier4Params.addRule(RelativeLayout.BELOW, i + 999);
				quesBoxParams4.addRule(RelativeLayout.BELOW, i + 666 - 1);
				resultLayout4.setBackgroundColor(getResources().getColor(R.color.dark_blue));
				resultLayout4.setLayoutParams(quesBoxParams4);

				FontedTextFoo result4 = new FontedTextFoo(context);
				result4.setTextColor(getResources().getColor(R.color.white));

				// answers.get(3) is the answer from the special-considerations tier: YES picks the
				// alternate hospital-transport text and NO the protocol-transport text.
				if (answers.get(i - 1))
					result4.setText(hospitalTransportAltText);
				else
					result4.setText(protocolTransportText);

				result4.setPadding(55, 0, 0, 0);
				result4.setLayoutParams(fillParams);

				resultLayout4.addView(result4);
				addView(resultLayout4);

			}

		}

	}

}
