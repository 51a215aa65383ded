package com.echo.myatls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.echo.myatls.videos.VideoHolder;

import timber.log.Timber;

/**
 * Plays a hosted video in the host's player page. Only the holder's wistiaId is read, since the
 * just-in-time popup fills nothing else; the page address is the video_player_url setting with
 * that id in it.
 */
public class VideoPlayerActivity extends Activity {

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);

		VideoHolder video = (VideoHolder) getIntent().getSerializableExtra(
				"com.echo.myatls.VideoPlayerActivity.VIDEO_EXTRA");
		String url = getString(R.string.video_player_url, video.wistiaId);
		Timber.i("playing " + url);

		// The player page needs JavaScript.
		WebView webView = (WebView) findViewById(R.id.videoWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}
}
