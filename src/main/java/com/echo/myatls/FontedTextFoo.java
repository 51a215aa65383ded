/*
 * A TextView that replaces its typeface with a font loaded from the app's assets; each of the
 * three constructors calls applyFont after the superclass constructor.
 */
package com.echo.myatls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontedTextFoo extends TextView {

	// ----------------------------------------------------------------
	// Public constructors
	// ----------------------------------------------------------------

	public FontedTextFoo(Context context) {
		super(context);
		applyFont(context);
	}

	public FontedTextFoo(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context);
	}

	public FontedTextFoo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context);
	}

	// ----------------------------------------------------------------
	// Apply new font
	// ----------------------------------------------------------------

	private void applyFont(final Context context) {
		// Skipped in the layout editor's edit mode; at runtime each call loads the font file again
		// through createFromAsset.
		if(!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), "FrutigerLTStd-Cn.otf"));
		}
	}

}
