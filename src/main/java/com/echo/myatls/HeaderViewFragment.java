package com.echo.myatls;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the header of a content screen; BaseContentActivity reaches its headerView.
 */
public class HeaderViewFragment extends Fragment {
	public HeaderView headerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		headerView = new HeaderView(getActivity());
		return headerView;
	}
}
