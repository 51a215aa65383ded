/*
 * Shows a grid of resource tiles and maps each resource to the activity that opens it.
 * onCreateView builds one ResourceHolder per entry in resourceNames, pairing it with the icon at
 * the same index. ResourceAdapter gives each cell its position as its view id, and onItemClick
 * reads that id back as the resource index. createResourceIntent turns the index into an Intent.
 * createIntentForTitle offers the same lookup by title, for callers elsewhere, and extends the
 * index range to the guides. Every tile after the first asks for a purchase unless
 * LockedMainActivity.checkAuthentication passes.
 */
package com.echo.myatls.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.echo.myatls.FontedTextFoo;
import com.echo.myatls.LockedMainActivity;
import com.echo.myatls.PurchaseActivity;
import com.echo.myatls.R;
import com.echo.myatls.resources.BmiCalcActivity;
import com.echo.myatls.resources.ComaCalcActivity;
import com.echo.myatls.resources.ConversionCalcActivity;
import com.echo.myatls.resources.DomesticViolenceScreening;
import com.echo.myatls.resources.ParklandActivity;
import com.echo.myatls.resources.PedEquipment;
import com.echo.myatls.resources.ResourceDetailActivity;
import com.echo.myatls.resources.ResourceHolder;
import com.echo.myatls.resources.Resources;
import com.echo.myatls.resources.ScientificCalc;
import com.echo.myatls.resources.TransferCriteria;
import com.echo.myatls.util.AlertUtil;
import com.echo.myatls.util.MixPanelUtil;

import timber.log.Timber;

public class ResourcesFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Parallel to resourceNames: icon i belongs to name i, so both arrays must keep the same
	 * length and order.
	 */
	public static final int iconIds[] = new int[] {
		R.drawable.parkland_formula,
		R.drawable.gcs,
		R.drawable.hospital,
		R.drawable.pedsequipment,
		R.drawable.muscle_scale,
		R.drawable.myotome,
		R.drawable.dermatome,
		R.drawable.bmi,
		R.drawable.sci_calc,
		R.drawable.converter
	};

	/**
	 * The position of a name here is the index that createResourceIntent switches on; inserting or
	 * reordering names changes which activity each title opens.
	 */
	public static final String resourceNames[] = new String[] {
		"Parkland Formula",
		"Glasgow Coma Scale Calculator",
		"Criteria for Interhospital Transfer",
		"Pediatric Equipment",
		"Muscle Strength Grading Scale",
		"Nerve Myotomes Guide",
		"Dermatomes Guide",
		"BMI Calculator",
		"Scientific Calculator",
		"Conversion Calculator"
	};

	/**
	 * Guides are not shown in the grid; they can only be reached by title, and their indices start
	 * right after the last resource name.
	 */
	public static final String guideNames[] = new String[] {
		"Effects of Aging on Organ Systems",
		"Normal Lab Values During Pregnancy",
		"Changes in Fundal Height of Pregnancy",
		"Proper Immobolization of a Pregnant Woman",
		"Transfer Script"
	};

	/**
	 * Looks the title up in resourceNames, then in guideNames, and passes the resulting index to
	 * createResourceIntent; an unmatched title keeps -1. A null title throws, because equals is
	 * called on it.
	 */
	public static Intent createIntentForTitle(String resourceTitle, Context context) {
		int resourceIndex = -1;

		// Check regular resources.
		for (int i = 0; i < resourceNames.length; i++) {
			if (resourceTitle.equals(resourceNames[i])) {
				resourceIndex = i;

				break;
			}
		}

		// Check guides.
		if (resourceIndex == -1) {
			for (int i = 0; i < guideNames.length; i++) {
				if (resourceTitle.equals(guideNames[i])) {
					// Offsets guide indices past the resources: "Transfer Script" is guide 4, so
					// its index is 10 + 4 = 14, which falls to ResourceDetailActivity with type
					// 14.
					resourceIndex = resourceNames.length + i;

					break;
				}
			}
		}

		return createResourceIntent(resourceIndex, resourceTitle, context);
	}

	/**
	 * The title is always passed on under "name". Only indices that have a dedicated activity skip
	 * the "type" extra.
	 */
	private static Intent createResourceIntent(int resourceIndex, String resourceTitle, Context context) {
		Bundle bundle = new Bundle();
		bundle.putString("name", resourceTitle);

		Intent intent;

		Timber.i("resourceIndex: " + resourceIndex);

		if (resourceIndex == 1) {
			intent = new Intent(context, ComaCalcActivity.class);
		} else if (resourceIndex == 0) {
			intent = new Intent(context, ParklandActivity.class);
		} else if (resourceIndex == 100) {
			intent = new Intent(context, DomesticViolenceScreening.class);
		} else if (resourceIndex == 3) {
			intent = new Intent(context, PedEquipment.class);
		} else if (resourceIndex == 2) {
			intent = new Intent(context, TransferCriteria.class);
		} else if (resourceIndex == 7) {
			intent = new Intent(context, BmiCalcActivity.class);
		} else if (resourceIndex == 8) {
			intent = new Intent(context, ScientificCalc.class);
		} else if (resourceIndex == 9) {
			intent = new Intent(context, ConversionCalcActivity.class);
		} else {
			// Every other index lands here, including 4 to 6 from the grid, 10 to 14 from guides
			// and -1 for an unknown title. ResourceDetailActivity receives the index as "type" so
			// it can choose what to show.
			intent = new Intent(context, ResourceDetailActivity.class);
			bundle.putInt("type", resourceIndex);
		}

		intent.putExtras(bundle);

		return intent;
	}

	private GridView gridView;
	private int selectedId;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container supplies the context for the adapter's inflation and display lookups;
		// inflate is passed attachToRoot false because the fragment manager attaches the returned
		// view.
		Context context = container.getContext();
		View view = inflater.inflate(R.layout.videos, container, false);
		gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);

		Resources resourceList = new Resources();
		ResourceHolder holder;

		// count carries the drawable id from iconIds, and ResourceAdapter passes it to
		// setImageResource.
		for (int i = 0; i < resourceNames.length; i++) {
			holder = new ResourceHolder();
			holder.count = iconIds[i];
			holder.name = resourceNames[i];
			resourceList.add(holder);
		}

		ResourceAdapter adapter = new ResourceAdapter(resourceList, context);

		gridView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentActivity activity = getActivity();

		// Tile 0 (Parkland Formula) opens without authentication; any later tile needs it, or else
		// the host activity, cast to PurchaseActivity, shows the purchase prompt.
		if (position > 0 && !LockedMainActivity.checkAuthentication(activity)) {
			AlertUtil.showPurchasePrompt((PurchaseActivity) activity);
		} else {
			// Get values.
			ViewHolder holder = (ViewHolder) view.getTag();
			String name = (String) holder.titleView.getText();
			// getView set each cell's id to its position, so this id equals the index into
			// resourceNames that createResourceIntent expects.
			selectedId = view.getId();

			Timber.d(name + " " + selectedId);
			
			Intent intent = createResourceIntent(selectedId, name, activity);
			startActivity(intent);

			MixPanelUtil.trackViewedScreen("Resources", name);
		}
	}

	/**
	 * Holds the views of one cell; getView stores it as the cell's tag so onItemClick can read the
	 * displayed title.
	 */
	public class ViewHolder {
		FontedTextFoo titleView;
		ImageView iconView;
	}

	/**
	 * Adapts the list of ResourceHolder entries to grid cells; getItemId is simply the position.
	 */
	public class ResourceAdapter extends BaseAdapter {
		Resources resources;
		Context context;

		public ResourceAdapter(Resources resources, Context context) {
			this.resources = resources;
			this.context = context;
		}

		@Override
		public int getCount() {
			return resources.size();
		}

		@Override
		public Object getItem(int position) {
			return resources.get(position).name;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on every call and does not reuse convertView, so each returned
			// view gets a fresh tag and id.
			View view = LayoutInflater.from(context).inflate(R.layout.resource_menu_item, null);

			ViewHolder viewHolder = new ViewHolder();
			viewHolder.titleView = (FontedTextFoo) view.findViewById(R.id.resource_name);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.resource_icon);

			// Each cell is a square half the screen wide.
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			@SuppressWarnings("deprecation")
			int width = display.getWidth();
			// A display 1080 pixels wide gives 540-pixel square cells.
			int rowHeight = width/2;

			view.setLayoutParams(new AbsListView.LayoutParams(rowHeight, rowHeight));

			view.setTag(viewHolder);

			viewHolder.titleView.setText((this.resources.get(position)).name);
			viewHolder.iconView.setImageResource((this.resources.get(position)).count);

			// The grid click handler relies on this id being the position.
			view.setId(position);

			// Even positions get a 1-pixel pad on the right and odd positions get one on the left,
			// leaving a thin gap between each pair of neighbours.
			if (position % 2 == 0) {
				view.setPadding(0, 1, 1, 1);
			} else {
				view.setPadding(1, 1, 0, 1);
			}

			return view;
		}
	}
}
