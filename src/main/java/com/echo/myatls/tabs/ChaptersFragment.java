/*
 * Shows the ribbon menu with item 0 selected by setting menuSelection before RibbonMenuFragment
 * builds the view.
 */
package com.echo.myatls.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ChaptersFragment extends RibbonMenuFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        menuSelection = 0;

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
