/*
 * Base fragment whose whole view is a RibbonMenuView told which item is selected. Subclasses set
 * menuSelection before calling this onCreateView.
 */
package com.echo.myatls.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.echo.myatls.menu.RibbonMenuView;

public class RibbonMenuFragment extends Fragment {
    /**
     * Stays -1 unless a subclass sets it first.
     */
    protected int menuSelection = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        RibbonMenuView layout = new RibbonMenuView(getActivity());

        layout.setMenuItems(menuSelection);

        return layout;
    }
}
