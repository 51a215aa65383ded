/*
 * Hosts the two DopeFragment pages in a ViewPager along with the total, amount and volume views.
 * Those views are kept in static fields so DopeFragment's static methods can write to them. The
 * unit preference picks kg or lbs, and typing an amount stores it for the current page and
 * recalculates litres. Switching pages clears all selections and restores that page's amount.
 * pageIndex, set here, tells DopeFragment which page's values to read.
 */
package com.echo.myatls.resources;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.echo.myatls.BaseContentActivity;
import com.echo.myatls.FontedTextFoo;
import com.echo.myatls.R;

import java.text.DecimalFormat;

public class ParklandActivity extends BaseContentActivity {

    private String name;
    private ViewPager mPager;
    boolean loaded = false;

    /**
     * 0 or 1; DopeFragment.updateTotal and updateLitres read it to choose between the page A and
     * page B values.
     */
    static int pageIndex = 0;

    private static FontedTextFoo unitLabel;
    static FontedTextFoo totalLabel;

    static FontedTextFoo volumeLabel1;
    static FontedTextFoo volumeLabel2;
    static EditText amountInput;
    private DecimalFormat formatter = new DecimalFormat("###.#");

    static SharedPreferences prefs;
    /**
     * False means amounts are in pounds and are converted before the litre calculation.
     */
    public static boolean isMetric;

    /**
     * Reads "isMetric" with false, meaning lbs, as the default, then recalculates. It writes
     * unitLabel, totalLabel and both volume labels, so these must be found before it runs.
     */
    public static void loadUnitPreferences(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        isMetric = prefs.getBoolean("isMetric", false);

        if(isMetric){
            unitLabel.setText("kg");
        }else{
            unitLabel.setText("lbs");
        }

        DopeFragment.updateTotal();
        DopeFragment.updateLitres();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkland);


        mPager = findViewById(R.id.pager);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            // pageIndex is set first so that updateTotal and the amount watcher act on the new
            // page. After clearSelections the total is 0. Setting the amount text fires
            // afterTextChanged, which stores the formatted value back, so 72.46 would return as
            // 72.5.
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                switch (position){
                    case 0:
                        DopeFragment.clearSelections();
                        DopeFragment.updateTotal();
                        totalLabel.setText(formatter.format(DopeFragment.totalWeightA));
                        amountInput.setText(formatter.format(DopeFragment.inputAmountA));
                        break;

                    case 1:
                        DopeFragment.clearSelections();
                        DopeFragment.updateTotal();
                        totalLabel.setText(formatter.format(DopeFragment.totalWeightB));
                        amountInput.setText(formatter.format(DopeFragment.inputAmountB));
                        break;
                }
            }
        });

        ExamplePagerAdapter adapter = new ExamplePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        mPager.setCurrentItem(0, true);
        // The calculations in loadUnitPreferences read pageIndex, so it is pinned to the first
        // page here.
        pageIndex = 0;

        name = getIntent().getExtras().getString("name");
        updateHeader(name,"Resources", R.drawable.back_button);

        totalLabel = findViewById(R.id.totalValue);
        amountInput = findViewById(R.id.amountIn);

        volumeLabel1 = findViewById(R.id.volumeValue);
        volumeLabel2 = findViewById(R.id.volumeValue_2);
        unitLabel = findViewById(R.id.In_Units);
        // Runs after the views above are assigned, because it updates them through DopeFragment.
        loadUnitPreferences(this);

        amountInput.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }

            public void afterTextChanged(Editable s)
            {
                // An emptied field leaves the stored amount and the litres unchanged.
                if(s.length() > 0){
                    // The amount is stored per page, so each page keeps its own value across page
                    // changes.
                    // Text that is no number, such as a lone "." or an amount refilled with a
                    // comma decimal, leaves the stored amount as it was.
                    try {
                        if(pageIndex == 0){
                            DopeFragment.inputAmountA = Double.parseDouble(amountInput.getText().toString());
                        }else{
                            DopeFragment.inputAmountB = Double.parseDouble(amountInput.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                    }
                    DopeFragment.updateLitres();
                }
            }
        }
        );

        // The instructions appear on each creation, and the OK button only dismisses them.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_instructions);
        builder.setMessage(R.string.inst_parkland);
        builder.setNeutralButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * Creates a new DopeFragment for position 0 or 1 and passes the position under "p".
     * onCreateView reads it to choose the layout and the image slots.
     */
    public class ExamplePagerAdapter extends FragmentPagerAdapter {
        public ExamplePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = new DopeFragment();
            Bundle args = new Bundle();
            args.putInt("p", position);
            f.setArguments(args);
            return f;
        }
    }





}
