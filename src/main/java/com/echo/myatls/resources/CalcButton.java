/*
 * Image button configured from three string attributes of its CalcButton styleable in XML; each
 * click forwards those values to ScientificCalc.sendInput.
 */
package com.echo.myatls.resources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.echo.myatls.R;

public class CalcButton extends ImageButton {

	private String displayValue;
	private String evaluateValue;
	private String actionType;

	public CalcButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CalcButton, 0, 0);
		// Indexes 0 to 2 follow the attribute order of R.styleable.CalcButton, and a missing
		// attribute gives null. The click listener captures these locals, not the fields, so the
		// getters return null until a setter runs and the setters do not change what a click
		// sends.
		final String displayValue = attributes.getString(0);
		final String evaluateValue = attributes.getString(1);
		final String actionType = attributes.getString(2);
		attributes.recycle();
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ScientificCalc.sendInput(displayValue, evaluateValue, actionType);
			}
		});
	}

	public String getActionType() {
		return actionType;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public String getEvaluateValue() {
		return evaluateValue;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public void setEvaluateValue(String evaluateValue) {
		this.evaluateValue = evaluateValue;
	}

}
