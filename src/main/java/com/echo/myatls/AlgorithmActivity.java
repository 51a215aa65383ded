/*
 * Shows the algorithm diagram for one chapter inside the shared content layout. onCreate reads the
 * title, chapter and icon extras and passes them to updateHeader. It then picks a view class by
 * chapter number and, for chapters 6 and 10, also by an exact match on the title. The chosen view
 * is added to content_container, and a chapter or title with no match leaves the container empty.
 */
package com.echo.myatls;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.echo.myatls.algorithms.Ch101AlgView;
import com.echo.myatls.algorithms.Ch102AlgView;
import com.echo.myatls.algorithms.Ch1AlgView;
import com.echo.myatls.algorithms.Ch2AlgView;
import com.echo.myatls.algorithms.Ch5AlgView;
import com.echo.myatls.algorithms.Ch61AlgView;
import com.echo.myatls.algorithms.Ch62AlgView;
import com.echo.myatls.algorithms.Ch63AlgView;

public class AlgorithmActivity extends BaseContentActivity {
	
	private LinearLayout container;
	private String title;
	private int chapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_content_layout);
		
		Bundle bundle = getIntent().getExtras();
		
		title = bundle.getString("title");
		chapter = bundle.getInt("chapter");
		
		int icon = bundle.getInt("icon");
		updateHeader(title, "Chapter " + chapter, icon);
		container = (LinearLayout) findViewById(R.id.content_container);
		
		RelativeLayout rel_view = null;

		// Chapters 1, 2 and 5 map to one view each; for example chapter 6 with the title "Mgmt of
		// Moderate Brain Injury" yields Ch62AlgView.
		switch (chapter) {
			case 1:
				rel_view = new Ch1AlgView(this);
				break;
				
			case 2:
				rel_view = new Ch2AlgView(this);
				break;

			case 5:
				rel_view = new Ch5AlgView(this);
				break;
			
			case 6:
				
				// The title comparison is exact and case-sensitive, and title must be non-null
				// here because equals is called on it.
				if (title.equals("Mgmt of Minor Brain Injury")) {
					rel_view = new Ch61AlgView(this);
					
				} else if (title.equals("Mgmt of Moderate Brain Injury")) {
					rel_view = new Ch62AlgView(this);
					
				} else if (title.equals("Initial Mgmt of Severe Brain Injury")) {
					rel_view = new Ch63AlgView(this);
				}
				
				break;
				
			case 10:
				if (title.equals("Drug Assisted Intubation in Children")) {
					rel_view = new Ch101AlgView(this);
					
				} else if (title.equals("Resuscitation Flow Diagram for Children")) {
					rel_view = new Ch102AlgView(this);
				}
				
				break;
		}
		
		// A null view means nothing matched, so nothing is added.
		if (rel_view != null) {
			container.addView(rel_view);
		}
	}
}
