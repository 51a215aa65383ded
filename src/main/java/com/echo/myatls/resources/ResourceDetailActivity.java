/*
 * Shows one zoomable image chosen by the "type" extra, with a subtitle of either the chapter
 * number or Resources.
 */
package com.echo.myatls.resources;

import android.os.Bundle;
import android.widget.ImageView;

import com.echo.myatls.BaseContentActivity;
import com.echo.myatls.R;
import com.echo.myatls.util.AlertUtil;

import timber.log.Timber;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ResourceDetailActivity extends BaseContentActivity {
	
	private String name;
	private ImageView imageView;
	PhotoViewAttacher photoAttacher;
	private int type;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resourcedetail);
		
		imageView = findViewById(R.id.imageView);
	    // Attached before the image is set; the update() call after setImageResource refreshes it
	    // for the new drawable.
	    photoAttacher = new PhotoViewAttacher(imageView);

		Bundle extras = getIntent().getExtras();
		name = extras.getString("name");
		type = extras.getInt("type");
		int chapter = extras.getInt("chapter");
		Timber.d("Chapter Val: " + chapter);
		// getInt returns 0 for a missing chapter, so that case also shows Resources.
		if(chapter != 0){
			updateHeader(name,"Chapter " + chapter, R.drawable.back_button);
		}else{
			updateHeader(name,"Resources", R.drawable.back_button);
		}
		
		int imageId = -1; 

		// Only types 4, 5, 6 and 10 to 14 map to images. A missing type reads as 0, and any other
		// value shows the error alert with imageId still at -1.
		switch(type){
		case 4: imageId = R.drawable.pat;
			break;
		case 5:imageId = R.drawable.ear;
			break;
		case 6: imageId = R.drawable.pelvis;
			break;
		case 10: imageId = R.drawable.c_left;
			break;
		case 11:imageId = R.drawable.c_right;
			break;
		case 12:imageId = R.drawable.vitals ;
			break;
		case 13:imageId = R.drawable.hxtime;
			break;
		case 14:imageId = R.drawable.vermins4_flowchart;
			break;
		default:
			AlertUtil.showErrorAlert("Something went wrong and I don't know which image to show", this);
			break;
		}
		
		imageView.setImageResource(imageId);
		photoAttacher.update();
	}
	
	

}
