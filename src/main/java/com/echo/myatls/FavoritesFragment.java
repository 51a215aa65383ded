/*
 * A RibbonMenuFragment that sets menuSelection to 1 before the base class builds its view, then
 * returns that view unchanged.
 */
package com.echo.myatls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.echo.myatls.tabs.RibbonMenuFragment;

public class FavoritesFragment extends RibbonMenuFragment {
	
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        menuSelection = 1;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
	
}
