/*
 * Builds a screen scaled to the display width: a background image, seven square buttons and text
 * labels, all placed by integer resources written in one reference coordinate space. Tapping a
 * button lays a full-size overlay holding that button's popup image over the screen, and the next
 * tap removes it. scale must be set in onCreate before any call to scaled, and buttonData must be
 * filled before any click.
 */
package com.echo.myatls.resources;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.echo.myatls.BaseContentActivity;
import com.echo.myatls.R;

public class TransferCriteria extends BaseContentActivity implements View.OnClickListener{
	
	RelativeLayout layout;
	ImageView background;
	float scale;
	RelativeLayout overlay;	
	/**
	 * Fully qualified because the simple name Resources resolves to the ArrayList subclass in this
	 * package.
	 */
	android.content.res.Resources resources;
	
	/**
	 * The row index equals the button's view id. Each row holds a popup drawable and the integer
	 * resources for its left and top margins.
	 */
	private int buttonData[][];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfercriteria);
		String name = getIntent().getExtras().getString("name");
		updateHeader(name,"Resources", R.drawable.back_button);
		
		layout = findViewById(R.id.transfer_base);
		background = findViewById(R.id.xferBack);
		resources = getResources();

		// popup drawable, left margin and top margin for each button id
		buttonData = new int[7][3];
		// These margin resources match the ones passed to createButton for the same id, so each
		// popup opens at its button's top-left corner. Each row of the initial 7 by 3 array is
		// replaced whole.
		buttonData[3] = new int[] {R.drawable.trauma_resp, R.integer.trauma_breathing_left, R.integer.trauma_breathing_top};
		buttonData[2] = new int[] {R.drawable.shock, R.integer.shock_left, R.integer.shock_top};
		buttonData[1] = new int[] {R.drawable.multiple, R.integer.multiple_trauma_left, R.integer.multiple_trauma_top};
		buttonData[5] = new int[] {R.drawable.amputations, R.integer.amputations_left, R.integer.amputations_top};
		buttonData[0] = new int[] {R.drawable.tbi, R.integer.tbi_left, R.integer.tbi_top};
		buttonData[6] = new int[] {R.drawable.penetration, R.integer.penetration_left, R.integer.penetrating_top};
		buttonData[4] = new int[] {R.drawable.spinal_cord_injury, R.integer.spinal_cord_injury_left, R.integer.spinal_cord_injury_top};
		
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		Dimension size = new Dimension(metrics.widthPixels, metrics.heightPixels);

		// Reference width of the screen: the background image plus its left and right margins.
		int totalX = resources.getInteger(R.integer.transfer_image_width) + 
				resources.getInteger(R.integer.transfer_image_left) + 
				resources.getInteger(R.integer.transfer_image_right);
		
		// Maps reference units to pixels across the full screen width. Example: if totalX were
		// 1000 on a 1080 pixel wide screen, scale is 1.08 and a resource value of 50 becomes 54
		// pixels.
		scale = ((float)size.first)/((float)totalX);
		
		int width = scaled(R.integer.transfer_image_width);
		int height = scaled(R.integer.transfer_image_height);
		int marginTop = scaled(R.integer.transfer_image_top);
		int marginLeft =scaled( R.integer.transfer_image_left);
		int marginRight = scaled(R.integer.transfer_image_right);
		int marginBottom = scaled(R.integer.transfer_image_bottom);

		RelativeLayout.LayoutParams transLayoutParams = new RelativeLayout.LayoutParams(width,height);
		transLayoutParams.setMargins(marginLeft,marginTop,marginRight,marginBottom);
		background.setLayoutParams(transLayoutParams);

		createButton(0,R.integer.tbi_left,R.integer.tbi_top);
		createButton(1, R.integer.multiple_trauma_left, R.integer.multiple_trauma_top);
		createButton(2, R.integer.shock_left, R.integer.shock_top);
		createButton(3, R.integer.trauma_breathing_left, R.integer.trauma_breathing_top);
		createButton(4, R.integer.spinal_cord_injury_left, R.integer.spinal_cord_injury_top);
		createButton(5, R.integer.amputations_left, R.integer.amputations_top);
		createButton(6, R.integer.penetration_left, R.integer.penetrating_top);
		
		createPlacedLabel(R.string.tbi, R.integer.sidetitle_right, R.integer.sidetitle_top);
		createPlacedLabel(R.string.polytrauma, R.integer.rightsidetitle_side, R.integer.rightsidetitle_top);
		createPlacedLabel(R.string.pen, R.integer.leftsidetitle_side, R.integer.leftsidetitle_top);
		TextView bottomTitle = createLabel(R.string.bottomtitle_label);
		bottomTitle.setGravity(Gravity.CENTER);
		bottomTitle.setTypeface(null, Typeface.BOLD);
		
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.setMargins(0, scaled(R.integer.bottomtitle_top), 0, 0);
		bottomTitle.setLayoutParams(bottomLayoutParams);
		
		
	}
		
	/**
	 * Adds a square button of scaled button_size at the scaled left and top margins. The given id
	 * becomes the view id, which onClick uses as the buttonData row, so it must stay within 0 to
	 * 6.
	 */
	private Button createButton(int id, int leftDim, int topDim){
		Button newButton = new Button(TransferCriteria.this);
		newButton.setId(id);
		newButton.setBackgroundResource(R.drawable.showex_background);
		newButton.setOnClickListener(this);
		
		int xy = scaled(R.integer.button_size);
		
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(xy,xy);
		buttonParams.setMargins(scaled(leftDim),scaled(topDim),0,0);
		newButton.setLayoutParams(buttonParams);
		layout.addView(newButton);
		
		return newButton;
	}
	
	/**
	 * Adds an unpositioned label to the layout. Its text size comes straight from a resource in
	 * the default sp unit and is not scaled.
	 */
	private TextView createLabel(int stringId){
		TextView newLabel = new TextView(this);
		newLabel.setText(resources.getString(stringId));
		newLabel.setTextColor(resources.getColor(R.color.body_grey));
		newLabel.setTextSize(resources.getInteger(R.integer.transfer_label_size));
		layout.addView(newLabel);
		return newLabel;
	}
	
	/**
	 * Works like createLabel, then sets wrap-content params with scaled left and top margins.
	 */
	private TextView createPlacedLabel(int stringId, int leftDim, int topDim){
		TextView newLabel = createLabel(stringId);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(scaled(leftDim), scaled(topDim), 0, 0);
		newLabel.setLayoutParams(labelParams);
		
		return newLabel;

	}
	
	/**
	 * Rounds to the nearest pixel; the resource must hold a value in the same reference space as
	 * totalX.
	 */
	private int scaled(int id){
		return Math.round(scale * resources.getInteger(id));
	}

	/**
	 * With no overlay open, the click came from a button, so its id selects the popup row. With an
	 * overlay open, a tap on it or on any button removes it.
	 */
	@Override
	public void onClick(View v) {
		int row = v.getId();
		
		if(overlay == null){
			
			int []data = buttonData[row];
			
			ImageView pop = new ImageView(this);
			
			pop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			pop.setImageResource(data[0]);

			int width = scaled(R.integer.transfer_popup_width);
			RelativeLayout.LayoutParams popupParams = new RelativeLayout.LayoutParams(width,RelativeLayout.LayoutParams.WRAP_CONTENT);
			popupParams.setMargins(scaled(data[1]),scaled(data[2]),0,0);
			pop.setLayoutParams(popupParams);
			
			overlay = new RelativeLayout(this);
			overlay.setOnClickListener(this);
			// Sized to the layout's measured size at tap time, so it covers the screen area and
			// catches the next tap. It is added last, so it draws above the buttons.
			RelativeLayout.LayoutParams overlayParms = new RelativeLayout.LayoutParams(layout.getWidth(), layout.getHeight());

			overlay.setLayoutParams(overlayParms);
			overlay.addView(pop);
			layout.addView(overlay);
			
		}else{
			layout.removeView(overlay);
			overlay = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Holds the width as first and the height as second.
	 */
	private static class Dimension extends Pair<Integer, Integer> {
		public Dimension(Integer key, Integer value) {
			super(key, value);
		}
	}
	
	

}
