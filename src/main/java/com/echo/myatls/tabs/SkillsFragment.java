/*
 * Shows the ribbon menu with item 2 selected by setting menuSelection before the base class builds
 * the view.
 */
package com.echo.myatls.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SkillsFragment extends RibbonMenuFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        menuSelection = 2;

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
