/*
 * Shows one of two pages of tappable images, 13 on the first page and 14 on the second, where each
 * tap toggles a highlight and a weight from a fixed table. The selected weights on the current
 * page are summed into a page total. updateLitres combines that total with the entered amount into
 * a litre figure and writes it to ParklandActivity's labels. Flags, images, totals and amounts are
 * static fields shared by both page instances and by ParklandActivity, and
 * ParklandActivity.pageIndex decides which page's slots and values the static methods use.
 */
package com.echo.myatls.resources;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.echo.myatls.R;

import java.text.DecimalFormat;

public class DopeFragment extends Fragment {

    static int position;
    /**
     * Slots 0 to 12 belong to page 0 and slots 13 to 26 to page 1, and each page fills only its
     * own slots.
     */
    static ImageView[] images = new ImageView[27];
    static boolean [] selected = new boolean[27];

    public static double totalWeightA;
    public static double totalWeightB;
    /**
     * Weight per slot, aligned with images and selected; page 0 sums entries 0 to 12, page 1
     * entries 13 to 26.
     */
    static double[] weights = {4.5,4.5,4.5,4.5,4.5,4.5,9,9,9,9,18,18,1,9,9,4.5,4.5,4.5,4.5,7,7,7,7,18,13,2.5,2.5};

    /**
     * Prints at most one fractional digit, so 18.0 prints as 18.
     */
    static DecimalFormat formatter = new DecimalFormat("###.#");

    /**
     * Amount as typed, in the unit ParklandActivity shows; updateLitres converts only a local
     * copy.
     */
    static double inputAmountA = 0;
    static double inputAmountB = 0;

    int [] layoutIds = {R.layout.pager_dope1,R.layout.pager_dope2};
    /**
     * Per instance, unlike images: each instance fills only its own page's range, which is enough
     * because its clickListener is attached only to that page's images.
     */
    int [] drawableIds = new int[27];

    static Context appContext;

    public DopeFragment() {
    }

    /**
     * Resets the shared amounts, totals and volume labels and clears the selections on both pages,
     * because this state lives in static fields that outlive the instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        inputAmountA = 0;
        inputAmountB = 0;
        totalWeightA = 0;
        totalWeightB = 0;
        ParklandActivity.volumeLabel1.setText("0L");
        ParklandActivity.volumeLabel2.setText("0L");
        clearSelections();
    }


    View rootView;

    /**
     * Reads its page from the "p" argument, inflates that page's layout and binds the page's image
     * slots. Each slot starts unselected and blank, is tagged with its slot index and is routed to
     * clickListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        appContext = container.getContext();

        if(rootView != null) rootView.invalidate();

        position = getArguments().getInt("p");
        rootView = inflater.inflate(layoutIds[position], container, false);

        if(position == 0) {
            View rv = rootView;

            rv.findViewById(R.id.rinDopeA);
            images[10] = ((ImageView)rv.findViewById(R.id.rinDopeB));
            drawableIds[10] = R.drawable.rindope_b;

            images[0] = ((ImageView)rv.findViewById(R.id.creamer_7a));
            drawableIds[0] = R.drawable.cream_7a;

            images[11] = ((ImageView)rv.findViewById(R.id.icyHot));drawableIds[11] = R.drawable.icyhot;
            images[1] = ((ImageView)rv.findViewById(R.id.creamer_7b));drawableIds[1] = R.drawable.cream_7b;
            images[2] = ((ImageView)rv.findViewById(R.id.harvard_4a));drawableIds[2] = R.drawable.harvard_4a;
            images[3] = ((ImageView)rv.findViewById(R.id.creamer_7c));drawableIds[3] = R.drawable.cream_7c;
            images[4] = ((ImageView)rv.findViewById(R.id.harvard_4b));drawableIds[4] = R.drawable.harvard_4b;
            images[5] = ((ImageView)rv.findViewById(R.id.creamer_7d));drawableIds[5] = R.drawable.cream_7d;
            images[6] = ((ImageView)rv.findViewById(R.id.harvard_4c));drawableIds[6] = R.drawable.harvard_4c;
            images[7] = ((ImageView)rv.findViewById(R.id.creamer_7e));drawableIds[7] = R.drawable.cream_7e;
            images[8] = ((ImageView)rv.findViewById(R.id.harvard_4d));drawableIds[8] = R.drawable.harvard_4d;
            images[9] = ((ImageView)rv.findViewById(R.id.creamer_7f));drawableIds[9] = R.drawable.cream_7f;
            images[12] = ((ImageView)rv.findViewById(R.id.calcium));drawableIds[12] = R.drawable.calcium;

            for(int j=0; j < 13; j++){
                selected[j] = false;
                images[j].setImageDrawable(null);
                images[j].setTag(j);
                images[j].setOnClickListener(clickListener);
            }
        }

        if(position == 1) {
            View rv = rootView;

            rv.findViewById(R.id.routineDope);images[13] = ((ImageView)rv.findViewById(R.id.routine));drawableIds[13] = R.drawable.routine;
            images[14] = ((ImageView)rv.findViewById(R.id.kids));drawableIds[14] = R.drawable.kids;
            images[15] = ((ImageView)rv.findViewById(R.id.sportsDope));drawableIds[15] = R.drawable.sports;
            images[16] = ((ImageView)rv.findViewById(R.id.sportsDope2));drawableIds[16] = R.drawable.sports_2;
            images[17] = ((ImageView)rv.findViewById(R.id.kidneyDope));drawableIds[17] = R.drawable.kid2;
            images[18] = ((ImageView)rv.findViewById(R.id.spicy));drawableIds[18] = R.drawable.spicy;
            images[19] = ((ImageView)rv.findViewById(R.id.hikingDope));drawableIds[19] = R.drawable.hiking;
            images[20] = ((ImageView)rv.findViewById(R.id.candyApples));drawableIds[20] = R.drawable.candy_apples;
            images[21] = ((ImageView)rv.findViewById(R.id.nukeMain));drawableIds[21] = R.drawable.nuke_main;
            images[22] = ((ImageView)rv.findViewById(R.id.candyRinds));drawableIds[22] = R.drawable.cande_rinds;
            images[23] = ((ImageView)rv.findViewById(R.id.cheerio));drawableIds[23] = R.drawable.cheer;
            images[24] = ((ImageView)rv.findViewById(R.id.nosweats));drawableIds[24] = R.drawable.nosweats;
            images[25] = ((ImageView)rv.findViewById(R.id.medicalBag));drawableIds[25] = R.drawable.medical;
            images[26] = ((ImageView)rv.findViewById(R.id.oldFielsDope));drawableIds[26] = R.drawable.peelingfield;

            for(int j=13; j < 27; j++){
                selected[j] = false;
                images[j].setImageDrawable(null);
                images[j].setTag(j);
                images[j].setOnClickListener(clickListener);
            }
        }
        return rootView;
    }

    /**
     * Recovers the slot from the view's tag, flips its flag, shows or clears its drawable and then
     * recalculates. updateTotal must run first, because updateLitres reads the totals it rebuilds.
     * Example: tapping slot 10 on page 0 with nothing else selected sets totalWeightA to 18.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = Integer.parseInt(v.getTag().toString());
            if(selected[index]){
                selected[index] = false;
                images[index].setImageDrawable(null);
            }else{
                selected[index] = true;
                images[index].setImageDrawable(getActivity().getDrawable(drawableIds[index]));
            }
            updateTotal();
            updateLitres();
        }
    };


    /**
     * Takes the current page's total weight and amount, converts pounds to kilograms when not
     * metric, maps the amount through the stepped rule below, and writes the same text to both
     * volume labels.
     */
    public static void updateLitres(){
        double weight;
        double amount;
        if(ParklandActivity.pageIndex == 0){
            weight = totalWeightA;
            amount = inputAmountA;
        }else{
            weight = totalWeightB;
            amount = inputAmountB;
        }
        // lbs to kg
        if(!ParklandActivity.isMetric){
            amount *= 0.453592;
        }

        // Above 30 kg the amount is multiplied by 4. At or below 30 kg it is replaced by a stepped
        // value with a multiplier of 1: 8 kg gives 32, 15 kg gives 50, 25 kg gives 65.
        int multiplier = 4;
        if(amount <= 30){
            multiplier = 1;
            if(amount <= 10){
                amount *= 4;
            }else if(amount <= 20){
                amount -= 10;
                amount *=2;
                amount += 40;
            }else{
                amount += 40;
            }
        }
        // Example in kilograms: amount 50 with weight 18 gives 50 * 4 * 18 * 0.5 / 1000 = 1.8,
        // shown as 1.8L. A weight of 0 gives 0 litres for any amount.
        double litres = (amount * multiplier) * weight * 0.5 / 1000;
        ParklandActivity.volumeLabel1.setText(formatter.format(litres) + "L");
        ParklandActivity.volumeLabel2.setText(formatter.format(litres) + "L");
    }



    /**
     * Zeroes both page totals, then sums only the selected slots of the current page, so the other
     * page's total reads 0 afterwards. Example: slots 0 and 10 selected on page 0 give 4.5 + 18 =
     * 22.5. With nothing selected, sum stays 0 and the label shows 0.
     */
    public static void updateTotal(){
        double sum = 0;
        totalWeightA = 0;
        totalWeightB = 0;

        if(ParklandActivity.pageIndex == 0){
            for(int i=0;i<13;i++){
                if(selected[i]){
                    sum = totalWeightA + weights[i];
                    totalWeightA = sum;
                }
            }
        }else{
            for(int i=13;i<27;i++){
                if(selected[i]){
                    sum = totalWeightB + weights[i];
                    totalWeightB = sum;
                }
            }
        }
        ParklandActivity.totalLabel.setText(""+formatter.format(sum));
    }

    /**
     * Clears the flags and images of both ranges, not just the current page, and leaves totals and
     * labels for the caller to refresh.
     */
    public static void clearSelections(){
        for(int i=0;i<selected.length;i++){
            selected[i] = false;
            images[i].setImageDrawable(null);
        }
    }
}
