package com.echo.myatls;

import android.support.v4.app.Fragment;

// BASELINE SHELL: replaced by the issue 5 work.
public class HeaderViewFragment extends Fragment {
	public HeaderView headerView;
}
