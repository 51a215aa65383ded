/*
 * Unit converter for length, mass and temperature between imperial and metric units. Keypad
 * presses build text in inputBuffer, which is parsed into inputValue; the isMetric preference
 * decides whether the from spinner holds metric units and convertToImperial runs, or imperial
 * units and convertFromImperial runs. conversionMode (0 length, 1 mass, 2 temperature) selects the
 * unit arrays and factor tables, and loadUnitAdapters must run again whenever it changes. Most
 * state is static so refreshDisplay and the converters can be called without an instance, which
 * needs onCreate to have run first.
 */
package com.echo.myatls.resources;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.echo.myatls.BaseContentActivity;
import com.echo.myatls.FontedTextFoo;
import com.echo.myatls.R;

import java.text.DecimalFormat;

public class ConversionCalcActivity extends BaseContentActivity {

	static FontedTextFoo inputText;
	static FontedTextFoo outputText;
	static FontedTextFoo inputUnitLabel;
	static FontedTextFoo outputUnitLabel;
	FontedTextFoo lengthButton;
	FontedTextFoo massButton;
	FontedTextFoo tempButton;
	private String pageName;

	private static Spinner toUnitSpinner;
	private static Spinner fromUnitSpinner;
	/**
	 * Replaced by loadUnitAdapters on every mode change; refreshDisplay reuses whichever pair was
	 * loaded last.
	 */
	static ArrayAdapter<CharSequence> metricUnitsAdapter;
	static ArrayAdapter<CharSequence> imperialUnitsAdapter;

	LinearLayout keypadLayout;
	StringBuilder inputBuffer = new StringBuilder();
	/**
	 * Last successfully parsed keypad value; spinner changes convert this value again without
	 * re-parsing the buffer.
	 */
	static double inputValue;
	/**
	 * Static, so the chosen mode carries over when the activity is created again in the same
	 * process.
	 */
	static int conversionMode = 0;
	static String[] lengthLeftUnits;
	static String[] lengthRightUnits;
	static String[] massLeftUnits;
	static String[] massRightUnits;
	static String[] tempLeftUnits;
	static String[] tempRightUnits;
	/**
	 * Makes both converters return early until the first keypad press, so spinner selections
	 * before any input leave the display untouched.
	 */
	static boolean inputEmpty = true;
	static SharedPreferences preferences;
	/**
	 * Output format with up to five decimals, no grouping and trailing zeros dropped, e.g.
	 * 2.540000 shows as 2.54.
	 */
	static DecimalFormat formatter = new DecimalFormat("#.#####");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversion_calc);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		keypadLayout = (LinearLayout) findViewById(R.id.keypad);
		toUnitSpinner = (Spinner) findViewById(R.id.spinner_unit_2);
		// Selecting a unit in either spinner converts the current inputValue again with the new
		// pair of positions.
		toUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (preferences.getBoolean("isMetric", false))
					convertToImperial(fromUnitSpinner.getSelectedItemPosition(), toUnitSpinner.getSelectedItemPosition(), inputValue);
				else
					convertFromImperial(fromUnitSpinner.getSelectedItemPosition(), toUnitSpinner.getSelectedItemPosition(), inputValue);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		fromUnitSpinner = (Spinner) findViewById(R.id.spinner_unit_1);
		fromUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (preferences.getBoolean("isMetric", false))
					convertToImperial(fromUnitSpinner.getSelectedItemPosition(), toUnitSpinner.getSelectedItemPosition(), inputValue);
				else
					convertFromImperial(fromUnitSpinner.getSelectedItemPosition(), toUnitSpinner.getSelectedItemPosition(), inputValue);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		lengthButton = (FontedTextFoo) findViewById(R.id.length_button);
		massButton = (FontedTextFoo) findViewById(R.id.mass_button);
		tempButton = (FontedTextFoo) findViewById(R.id.temp_button);
		lengthButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				conversionMode = 0;
				loadUnitAdapters();				
			}
		});
		massButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				conversionMode = 1;
				loadUnitAdapters();
			}
		});
		tempButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				conversionMode = 2;
				loadUnitAdapters();
			}
		});
		// Left arrays are the imperial lists and right arrays the metric lists, the same resources
		// the adapters load, so spinner positions index straight into them.
		massLeftUnits = getResources().getStringArray(R.array.imperialMassUnits);
		massRightUnits = getResources().getStringArray(R.array.metricMassUnits);
		tempLeftUnits = getResources().getStringArray(R.array.imperialTemperatureUnits);
		tempRightUnits = getResources().getStringArray(R.array.metricTemperatureUnits);
		lengthLeftUnits = getResources().getStringArray(R.array.imperialUnits);
		lengthRightUnits = getResources().getStringArray(R.array.metricUnits);
		inputText = (FontedTextFoo) findViewById(R.id.input_text_view);
		outputText = (FontedTextFoo) findViewById(R.id.output_text_view);
		inputUnitLabel = (FontedTextFoo) findViewById(R.id.left_unit_label);
		outputUnitLabel = (FontedTextFoo) findViewById(R.id.right_unit_label);
		Bundle b = getIntent().getExtras();
		pageName = b.getString("name");
		updateHeader(pageName, "Resources", R.drawable.converter);
		// Fills both spinners for the current mode; the selection listeners are already attached
		// when this runs.
		loadUnitAdapters();
	}

	/**
	 * Builds both adapters from the resource arrays for conversionMode and sets them so the from
	 * spinner holds the preferred system. conversionMode must be 0, 1 or 2 on the first call,
	 * because the default branch assigns no adapter.
	 */
	protected final void loadUnitAdapters() {
		switch (conversionMode) {
		case 0:
			metricUnitsAdapter = ArrayAdapter.createFromResource(this, R.array.metricUnits, R.layout.spinner_item);
			imperialUnitsAdapter = ArrayAdapter.createFromResource(this, R.array.imperialUnits, R.layout.spinner_item);
			break;
		case 1:
			metricUnitsAdapter = ArrayAdapter.createFromResource(this, R.array.metricMassUnits, R.layout.spinner_item);
			imperialUnitsAdapter = ArrayAdapter.createFromResource(this, R.array.imperialMassUnits, R.layout.spinner_item);
			break;
		case 2:
			metricUnitsAdapter = ArrayAdapter.createFromResource(this, R.array.metricTemperatureUnits, R.layout.spinner_item);
			imperialUnitsAdapter = ArrayAdapter.createFromResource(this,R.array.imperialTemperatureUnits, R.layout.spinner_item);
			break;
		default:
			break;
		}
		metricUnitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		imperialUnitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Imperial preference puts imperial on the from side and metric on the to side, matching
		// convertFromImperial; the metric preference is the reverse, matching convertToImperial.
		if (!preferences.getBoolean("isMetric", false)) {
			fromUnitSpinner.setAdapter(imperialUnitsAdapter);
			toUnitSpinner.setAdapter(metricUnitsAdapter);
		} else {
			fromUnitSpinner.setAdapter(metricUnitsAdapter);
			toUnitSpinner.setAdapter(imperialUnitsAdapter);
		}
	}

	private static boolean hasDecimal(String s) {
		return s.contains(".");
	}

	/**
	 * Each key's content description is the text it appends. Backspace removes the last character
	 * but leaves "0" once one or none remains; the decimal key appends only while the buffer has
	 * no point; any other key appends its text unless that text contains a point.
	 */
	public void keypadListener(View view) {
		if (keypadLayout.getVisibility() != View.VISIBLE)
			keypadLayout.setVisibility(View.VISIBLE);
		String txt = (String) view.getContentDescription();
		boolean keyHasDecimal = hasDecimal(txt);
		inputEmpty = false;
		if (view.getId() == R.id.buttonBackSpace) {
			// Example: backspace on a one-character or empty buffer leaves "0".
			if (inputBuffer.length() > 1)
				inputBuffer.deleteCharAt(inputBuffer.length() - 1);
			else
				inputBuffer.replace(0, 1, "0");
		} else if (view.getId() == R.id.buttonDecimal && !hasDecimal(inputBuffer.toString())) {
			inputBuffer.append(txt);
		} else if (view.getId() != R.id.buttonBackSpace && !keyHasDecimal) {
			inputBuffer.append(txt);
		}
		// A buffer holding only "." fails to parse, and returning here leaves both the result and
		// the input text as they were until a digit makes it valid.
		try {
			inputValue = Double.parseDouble(inputBuffer.toString());
		} catch (NumberFormatException nfe) {
			return;
		}
		if (preferences.getBoolean("isMetric", false))
			convertToImperial(fromUnitSpinner.getSelectedItemPosition(), toUnitSpinner.getSelectedItemPosition(), inputValue);
		else
			convertFromImperial(fromUnitSpinner.getSelectedItemPosition(), toUnitSpinner.getSelectedItemPosition(), inputValue);
		// The raw buffer overwrites the formatted number that showResults just wrote, so a
		// trailing point stays visible, e.g. "5." rather than "5".
		inputText.setText(inputBuffer.toString());

	}

	private static String formatNumber(double number) {
		// Unlike the static output formatter, this one groups thousands: 1234.5 prints as 1,234.5.
		DecimalFormat formatter = new DecimalFormat("#,###.#####");
		return formatter.format(number);
	}

	/**
	 * Scales the imperial value to its group's smallest unit (inches or ounces), then multiplies
	 * by the metric amount per smallest unit chosen by toUnits. Example: 2 ft to cm is 12 × 2 ×
	 * 2.54 = 60.96.
	 */
	public static void convertFromImperial(int fromUnits, int toUnits, double inputValue) {
		long decimalSystemEquivalent;
		double convertedValue = 0;
		if (inputEmpty) {
			return;
		}
		switch (conversionMode) {
		case 0:
			// Factors are inches per unit: 12 per foot, 36 per yard, 63360 per mile.
			decimalSystemEquivalent = 1;
			switch (fromUnits) {
			case 0: // from inches
				decimalSystemEquivalent = 1;
				break;
			case 1: // from feet
				decimalSystemEquivalent = 12;
				break;
			case 2: // from yards
				decimalSystemEquivalent = 36;
				break;
			case 3: // from miles
				decimalSystemEquivalent = 63360;
				break;
			}
			switch (toUnits) {
			case 0: // to millimeters
				// 25.4 mm per inch; the other targets are the same factor shifted by powers of
				// ten, down to 0.0000254 km.
				convertedValue = decimalSystemEquivalent * inputValue * 25.4;
				break;
			case 1: // to centimeters
				convertedValue = decimalSystemEquivalent * inputValue * 2.54;
				break;
			case 2: // to meters
				convertedValue = decimalSystemEquivalent * inputValue * 0.0254;
				break;
			case 3: // to kilometers
				convertedValue = decimalSystemEquivalent * inputValue * 0.0000254;
				break;
			}
			showResults(formatNumber(inputValue), lengthLeftUnits[fromUnits], formatter.format(convertedValue), lengthRightUnits[toUnits]);
			break;
		case 1:
			decimalSystemEquivalent = 1;
			switch (fromUnits) {
			case 0: // from ounces
				decimalSystemEquivalent = 1;
				break;
			case 1: // from pounds
				// 16 ounces per pound, so 1 lb to g is 16 × 28.3495 = 453.592.
				decimalSystemEquivalent = 16;
				break;
			}
			switch (toUnits) {
			case 0: // to mg
				convertedValue = decimalSystemEquivalent * inputValue * 28349.5;
				break;
			case 1: // to g
				convertedValue = decimalSystemEquivalent * inputValue * 28.3495;
				break;
			case 2: // to kg
				convertedValue = decimalSystemEquivalent * inputValue * 0.0283495;
				break;
			}
			showResults(formatNumber(inputValue), massLeftUnits[fromUnits], formatter.format(convertedValue), massRightUnits[toUnits]);
			break;
		// Both positions are ignored in the arithmetic: the value becomes (x − 32) × 5/9, e.g. 212
		// gives 100.
		case 2: // to Celsius
			convertedValue = ((inputValue - 32) * 0.555555556);
			showResults(formatNumber(inputValue), tempLeftUnits[toUnits], formatter.format(convertedValue), tempRightUnits[fromUnits]);
			break;
		}
	}

	/**
	 * Mirrors convertFromImperial: the metric value is scaled to millimetres or milligrams, then
	 * multiplied by the imperial amount per smallest unit. Example: 1 m to ft is 1000 × 0.00328084
	 * = 3.28084.
	 */
	public static void convertToImperial(int fromUnits, int toUnits, double inputValue) {
		long decimalSystemEquivalent;
		double convertedValue = 0;
		if (inputEmpty) {
			return;
		}
		switch (conversionMode) {
		case 0:
			decimalSystemEquivalent = 1;
			switch (fromUnits) {
			case 0: // from millimeters
				decimalSystemEquivalent = 1;
				break;
			case 1: // from centimeters
				decimalSystemEquivalent = 10;
				break;
			case 2: // from meters
				decimalSystemEquivalent = 1000;
				break;
			case 3: // from kilometers
				decimalSystemEquivalent = 1000000;
				break;
			}

			switch (toUnits) {
			case 0: // to inches
				convertedValue = decimalSystemEquivalent * inputValue * 0.0393701;
				break;
			case 1: // to feet
				convertedValue = decimalSystemEquivalent * inputValue * 0.00328084;
				break;
			case 2: // to yards
				convertedValue = decimalSystemEquivalent * inputValue * 0.00109361;
				break;
			case 3: // to miles
				convertedValue = decimalSystemEquivalent * inputValue * 0.00000062137;
				break;
			}
			showResults(formatNumber(inputValue), lengthRightUnits[fromUnits], formatter.format(convertedValue), lengthLeftUnits[toUnits]);
			break;
		case 1:
			decimalSystemEquivalent = 1;
			switch (fromUnits) {
			case 0: // from mg
				decimalSystemEquivalent = 1;
				break;
			case 1: // from g
				decimalSystemEquivalent = 1000;
				break;
			case 2: // from kg
				// Example: 1 kg to lb is 1000000 × 0.0000022046 = 2.2046.
				decimalSystemEquivalent = 1000000;
				break;
			}
			switch (toUnits) {
			case 0: // ounces
				convertedValue = decimalSystemEquivalent * inputValue * 0.000035274;
				break;
			case 1: // pounds
				convertedValue = decimalSystemEquivalent * inputValue * 0.0000022046;
				break;
			}
			showResults(formatNumber(inputValue), massRightUnits[fromUnits], formatter.format(convertedValue), massLeftUnits[toUnits]);
			break;
		case 2: // to Fahrenheit
			// Example: 100 gives 100 × 1.8 + 32 = 212.
			convertedValue = (inputValue * 1.8) + 32;
			showResults(formatNumber(inputValue), tempRightUnits[fromUnits], formatter.format(convertedValue), tempLeftUnits[toUnits]);
			break;
		}
	}

	/**
	 * Writes all four display fields together; keypadListener then overwrites inputText with the
	 * raw buffer.
	 */
	private static void showResults(String inputNumber, String inputUnit, String outputNumber, String outputUnit) {
		inputText.setText(inputNumber);
		outputText.setText(outputNumber);
		inputUnitLabel.setText(inputUnit);
		outputUnitLabel.setText(outputUnit);
	}

	/**
	 * Sets the adapters again for the current isMetric value and converts the last input again,
	 * for use after the preference changes; the static views and adapters must already be set by
	 * onCreate.
	 */
	public static void refreshDisplay() {
		if (preferences.getBoolean("isMetric", false)) {
			fromUnitSpinner.setAdapter(metricUnitsAdapter);
			toUnitSpinner.setAdapter(imperialUnitsAdapter);
			imperialUnitsAdapter.notifyDataSetChanged();
			metricUnitsAdapter.notifyDataSetChanged();
			convertToImperial(fromUnitSpinner.getSelectedItemPosition(), toUnitSpinner.getSelectedItemPosition(), inputValue);
		} else {
			fromUnitSpinner.setAdapter(imperialUnitsAdapter);
			toUnitSpinner.setAdapter(metricUnitsAdapter);
			imperialUnitsAdapter.notifyDataSetChanged();
			metricUnitsAdapter.notifyDataSetChanged();
			convertFromImperial(fromUnitSpinner.getSelectedItemPosition(), toUnitSpinner.getSelectedItemPosition(), inputValue);
		}
	}

}
