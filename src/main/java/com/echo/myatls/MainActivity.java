/*
 * Main table-of-contents screen. onCreate wires each tile and button to an explicit Intent, so
 * control leaves this activity through startActivity calls that carry their choice in extras. Four
 * tab tiles open SwipeTabActivity at tab indexes 0 to 3, and search passes the typed text to
 * SearchActivity. The favorites and information buttons open their screens and log a Table Of
 * Contents view. The metric button flips a shared preference through the static
 * toggleMeasurementSystem, which takes any Context.
 */
package com.echo.myatls;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.echo.myatls.tabs.SearchActivity;
import com.echo.myatls.tabs.SwipeTabActivity;
import com.echo.myatls.util.MixPanelUtil;

public class MainActivity extends PurchaseActivity {

	private RelativeLayout firstTabLayout;
	private RelativeLayout secondTabLayout;
	private RelativeLayout thirdTabLayout;
	private RelativeLayout fourthTabLayout;
	private ImageButton searchButton;
	private ImageView metricToggleButton;
	private ImageView informationButton;
	private ImageView favoritesButton;

	@Override
	public void onBackPressed() {
		// When checkAuthentication returns true, back moves the whole task to the background
		// instead of finishing this screen; otherwise the default back handling runs.
		if (LockedMainActivity.checkAuthentication((Context) this))
			moveTaskToBack(true);
		else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		ActionBarHelper.getInstance().init();

		favoritesButton = (ImageView) findViewById(R.id.favoritesButton);
		favoritesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this,
						FavoritesActivity.class);
				startActivity(intent);
				MixPanelUtil.trackViewedScreen("Table Of Contents", "Favorites");
			}
		});

		// Each tile sends the same extra key with the tab index it opens: first 0, second 1, third
		// 2, fourth 3, regardless of the order the listeners are set up in.
		firstTabLayout = (RelativeLayout) findViewById(R.id.firstTabLayout);
		firstTabLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this,
						SwipeTabActivity.class);
				intent.putExtra("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", 0);
				startActivity(intent);
			}
		});
		fourthTabLayout = (RelativeLayout) findViewById(R.id.fourthTabLayout);
		fourthTabLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this,
						SwipeTabActivity.class);
				intent.putExtra("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", 3);
				startActivity(intent);
			}
		});
		secondTabLayout = (RelativeLayout) findViewById(R.id.secondTabLayout);
		secondTabLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this,
						SwipeTabActivity.class);
				intent.putExtra("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", 1);
				startActivity(intent);
			}
		});
		thirdTabLayout = (RelativeLayout) findViewById(R.id.thirdTabLayout);
		thirdTabLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(MainActivity.this,
						SwipeTabActivity.class);
				intent.putExtra("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", 2);
				startActivity(intent);
			}
		});

		informationButton = (ImageView) findViewById(R.id.informationButton);
		informationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(view.getContext(),
						InformationActivity.class);
				startActivity(intent);
				MixPanelUtil.trackViewedScreen("Table Of Contents",
						"Information");
			}
		});

		searchButton = (ImageButton) findViewById(R.id.searchImageButton);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						SearchActivity.class);
				// The field is looked up at click time, so the extra carries the text exactly as
				// it reads when search is tapped.
				EditText searchText = (EditText) findViewById(R.id.searchEditText);
				intent.putExtra("com.echo.myatls.SearchActivity.SEARCH_EXTRA", searchText
						.getText().toString());
				startActivity(intent);
			}
		});

		// The cast to ImageButton still fits the ImageView field, since ImageButton is an
		// ImageView subclass.
		metricToggleButton = (ImageButton) findViewById(R.id.metricToggleImageView);
		metricToggleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				toggleMeasurementSystem(view.getContext());
			}
		});
	}

	public static void toggleMeasurementSystem(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The stored flag defaults to false, so the first toggle on a fresh install switches from
		// Imperial to Metric: false is read, negated to true, and saved.
		boolean isMetric = !prefs.getBoolean("isMetric", false);
		// apply writes to disk asynchronously, but readers of the same preferences see the new
		// value at once.
		prefs.edit().putBoolean("isMetric", isMetric).apply();
		String metricString = isMetric ? "Metric" : "Imperial";
		Toast.makeText(context,
				"System of Measurement: Now using " + metricString + " System",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sends any analytics events still queued before the screen goes away.
		MixPanelUtil.flush();
	}
}
