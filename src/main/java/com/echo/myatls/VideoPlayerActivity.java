package com.echo.myatls;

import android.app.Activity;

// BASELINE SHELL: replaced by the issue 6 work.
public class VideoPlayerActivity extends Activity {
}
