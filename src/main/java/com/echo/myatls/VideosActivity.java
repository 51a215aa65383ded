package com.echo.myatls;

import android.app.Activity;

// BASELINE SHELL: replaced by the issue 6 work.
public class VideosActivity extends Activity {
}
