/*
 * Reads weight and two height fields, computes body mass index and shows it rounded to a whole
 * number. The isMetric preference picks both the field hints, through updateHints, and the
 * formula: metric reads kg, metres and extra centimetres, otherwise pounds, feet and inches with a
 * factor of 703. The edit fields and preferences are static so updateHints can be called without
 * an instance, which works only after onCreate has assigned them.
 */
package com.echo.myatls.resources;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.echo.myatls.BaseContentActivity;
import com.echo.myatls.FontedTextFoo;
import com.echo.myatls.R;

public class BmiCalcActivity extends BaseContentActivity {

	double weight;
	double heightFeet;
	double heightInches;
	double totalHeight;
	double bmi;
	FontedTextFoo resultView;
	private FontedTextFoo calcButton;
	static EditText weightEdit;
	static EditText heightEdit;
	static EditText heightInchEdit;
	private String pageName;
	static SharedPreferences preferences;

	public static void updateHints() {
		if (preferences.getBoolean("isMetric", false)) {
			weightEdit.setHint("kg");
			heightEdit.setHint("m");
			heightInchEdit.setHint("cm");
		} else {
			weightEdit.setHint("lbs");
			heightEdit.setHint("ft");
			heightInchEdit.setHint("in");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bmi_calc);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		resultView = (FontedTextFoo) findViewById(R.id.result);
		weightEdit = (EditText) findViewById(R.id.weight);
		heightEdit = (EditText) findViewById(R.id.height);
		heightInchEdit = (EditText) findViewById(R.id.height_inch);
		calcButton = (FontedTextFoo) findViewById(R.id.calc_btn);
		calcButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// All three fields are required even in metric mode, where the third holds extra
				// centimetres, so a 0 must be typed there.
				if (weightEdit.getText().toString().length() > 0 && heightEdit.getText().toString().length() > 0 && heightInchEdit.getText().toString().length() > 0) {
					try {
						weight = Double.parseDouble(weightEdit.getText().toString());
						heightFeet = Double.parseDouble(heightEdit.getText().toString());
						heightInches = Double.parseDouble(heightInchEdit.getText().toString());
					} catch (NumberFormatException e) {
						// A field holding no number, such as a lone ".", counts as not entered.
						Toast.makeText(BmiCalcActivity.this, "Enter all values", Toast.LENGTH_LONG).show();
						return;
					}
					if (preferences.getBoolean("isMetric", false)) {
						// Example: 1 m and 75 cm give 1.75 m, and 70 kg / (1.75 × 1.75) ≈ 22.86,
						// shown as 23.
						totalHeight = heightFeet + (heightInches / 100);
						bmi = weight / (totalHeight * totalHeight);
					} else {
						// Example: 5 ft 10 in is 70 in, and 154 lb / 4900 × 703 ≈ 22.09, shown as
						// 22.
						totalHeight = (heightFeet * 12) + heightInches;
						bmi = (weight / (totalHeight * totalHeight)) * 703;
					}
					// Math.round rounds half up to a long; a zero total height makes bmi infinite
					// (shown as Long.MAX_VALUE) or, with zero weight too, NaN (shown as 0).
					long finalBmi = Math.round(bmi);
					resultView.setText(finalBmi + "");
				} else
					Toast.makeText(BmiCalcActivity.this, "Enter all values", Toast.LENGTH_LONG).show();
			}
		});
		updateHints();		
		// The launching intent is expected to carry a name extra, used as the header title.
		Bundle b = getIntent().getExtras();
		pageName = b.getString("name");
		updateHeader(pageName, "Resources", R.drawable.help);

	}

}
