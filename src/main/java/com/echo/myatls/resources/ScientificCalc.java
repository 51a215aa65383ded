/*
 * Loads an HTML scientific calculator from the app's assets into a WebView and forwards key
 * presses to its JavaScript through the static sendInput. The WebView, the angle key and the angle
 * mode are static fields set by onCreate. sendInput therefore acts on the instance created last
 * and needs onCreate to have run.
 */
package com.echo.myatls.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.echo.myatls.BaseContentActivity;
import com.echo.myatls.R;

/*
 * Calculator is rendered in html.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ScientificCalc extends BaseContentActivity {
	
	private static WebView webView;
	private String name;
	private static boolean degreesMode = true;
	private static CalcButton angleToggle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sci_calc);
		
		webView = findViewById(R.id.calcWebView);
		webView.getSettings().setJavaScriptEnabled(true);

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// Only DENSITY_TV loads the tablet page; every other density, listed or not, loads the
		// phone page.
		switch(metrics.densityDpi){
            case DisplayMetrics.DENSITY_LOW:
                webView.loadUrl("file:///android_asset/sci_calc.html");
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                webView.loadUrl("file:///android_asset/sci_calc.html");
                break;
            case DisplayMetrics.DENSITY_TV:
                webView.loadUrl("file:///android_asset/sci_calc_tablet.html");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                webView.loadUrl("file:///android_asset/sci_calc.html");
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                webView.loadUrl("file:///android_asset/sci_calc.html");
                break;
            default:
                webView.loadUrl("file:///android_asset/sci_calc.html");
		}

		name = getIntent().getExtras().getString("name");
		updateHeader(name,"Resources", R.drawable.back_blue);

		angleToggle = findViewById(R.id.f_DEG);
		// The page and the key start in degrees, so the mode does too.
		degreesMode = true;
	}
	
	/*
	 * Passes the input to the calculator's javascript directly.
	 */
	public static void sendInput(String inputKey, String fName, String keyCode){
		
		// The DEG key flips the mode and swaps its image to the other unit, so in degrees it
		// changes to rad, and the key is still forwarded to the page.
		if(inputKey.equals("DEG")){
			if(degreesMode){
				angleToggle.setImageResource(R.drawable.rad);
				degreesMode = false;
			}else{
				angleToggle.setImageResource(R.drawable.deg);
				degreesMode = true;
			}
		}
		
		// Example: keys DEG, x and y produce javascript:receiveInput('DEG','x','y'); each argument
		// is placed between single quotes as given.
		webView.loadUrl("javascript:receiveInput('" + inputKey + "','" + fName + "','" + keyCode + "')");
	}


}
