package com.echo.myatls;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import timber.log.Timber;

/**
 * Plays the video at extra "url": a file under MyATLS/videos/ on external storage or a remote
 * address, with the platform's playback controls.
 */
public class VideosActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videos);

		String url = getIntent().getExtras().getString("url");
		Timber.i("playing " + url);

		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		// A path and an address are both taken as a URI.
		videoView.setVideoPath(url);
		videoView.start();
	}
}
