/*
 * Shows the ribbon menu with item 3 selected. It keeps the AutoCompleteTextView found in that view
 * so a hosting activity can set the search text through setQuery.
 */
package com.echo.myatls.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.echo.myatls.R;

public class SearchFragment extends RibbonMenuFragment {
    AutoCompleteTextView searchField;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        menuSelection = 3;

        View view = super.onCreateView(inflater, container, savedInstanceState);

        searchField = (AutoCompleteTextView) view.findViewById(R.id.search_edit_text);
        // Starts with an empty field and the cursor at 0.
        setQuery("");

        return view;
    }

    /**
     * Sets the text and moves the cursor to its end; needs onCreateView to have run and a non-null
     * query, because its length is read.
     */
    public final void setQuery(String query) {
        searchField.setText(query);
        searchField.setSelection(query.length());
    }
}
