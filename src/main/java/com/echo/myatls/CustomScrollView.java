/*
 * A ScrollView with no fading edge that takes over a touch gesture only when the ScrollView would
 * intercept it and the drag is also more vertical than horizontal, leaving sideways drags to child
 * views.
 */
package com.echo.myatls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	
	private GestureDetector gestureDetector;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of short-circuit evaluation, the detector sees events only when super returns
		// true; for example, distanceY 10 with distanceX 4 gives true.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return (Math.abs(distanceY) > Math.abs(distanceX));
		}
	}
}
