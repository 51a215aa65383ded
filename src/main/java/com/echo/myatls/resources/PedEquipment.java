/*
 * Shows an equipment screen where tapping one of six items fades in a panel with that item's
 * detail image; the next item tap or a back press fades it out. detailsShown records whether the
 * panel is open and decides whether a click or back press shows the panel, hides it or leaves the
 * screen.
 */
package com.echo.myatls.resources;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.echo.myatls.BaseContentActivity;
import com.echo.myatls.R;

public class PedEquipment extends BaseContentActivity {
	
	private String name;
	private boolean detailsShown = false;
	RelativeLayout detailsPanel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedequipment);

		name = getIntent().getExtras().getString("name");
		updateHeader(name,"Resources", R.drawable.back_button);
		
		detailsPanel = findViewById(R.id.detailsPanel);
	}
	
	/**
	 * While the panel is open, any item click hides it instead of switching images. A view whose
	 * id matches none of the six leaves copy null, so nothing is shown and detailsShown stays
	 * false.
	 */
	public void onDeetsClicked(View v){
		if(!detailsShown){
			int itemId = v.getId();

			Drawable copy = null;
			if(itemId == R.id.topHat) copy = getResources().getDrawable(R.drawable.top_hat_copy);
			if(itemId == R.id.forcepsView) copy = getResources().getDrawable(R.drawable.forceps_copy);
			if(itemId == R.id.onTapeView) copy = getResources().getDrawable(R.drawable.on_tape_copy);
			if(itemId == R.id.stackedView) copy = getResources().getDrawable(R.drawable.stacked_band_copy);
			if(itemId == R.id.pocketFlair) copy = getResources().getDrawable(R.drawable.pocket_flair_copy);
			if(itemId == R.id.pineTar) copy = getResources().getDrawable(R.drawable.pine_tar_copy);
			
			if(copy != null){
				ImageView deets = findViewById(R.id.detailedImage);
				deets.setImageDrawable(copy);

				detailsShown = true;
				AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
				aa.setInterpolator(new DecelerateInterpolator());
				aa.setDuration(300);
				detailsPanel.startAnimation(aa);
				detailsPanel.setVisibility(View.VISIBLE);
			}
		}else{
			hideDetails();
		}
	}

	private void hideDetails(){
		detailsShown = false;
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setInterpolator(new AccelerateInterpolator());
		aa.setDuration(300);
		detailsPanel.startAnimation(aa);
		detailsPanel.setVisibility(View.GONE);
	}
	
	/**
	 * With the panel open, the first back press only closes it, and a second one leaves the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		if(!detailsShown){
			super.onBackPressed();
		}else{
			hideDetails();
		}
	}


}
