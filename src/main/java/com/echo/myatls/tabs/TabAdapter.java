/*
 * Supplies the ViewPager's pages from a list of TabInfo entries that SwipeTabActivity fills. Each
 * page is a new fragment of the entry's class, and its title is the text of the entry's
 * ActionBar.Tab.
 */
package com.echo.myatls.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import java.util.ArrayList;

class TabAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final ActionBar actionBar;
    private final ViewPager viewPager;
    /**
     * Filled by the owner directly, which must then call notifyDataSetChanged so the pager sees
     * the new count.
     */
    final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();

    public TabAdapter(ActionBarActivity activity, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        context = activity;
        actionBar = activity.getSupportActionBar();
        viewPager = pager;
        // Registers this adapter right away, while tabInfos is still empty, so the pager starts
        // with 0 pages.
        viewPager.setAdapter(this);
    }

    @Override
    public final int getCount() {
        return tabInfos.size();
    }

    @Override
    public final Fragment getItem(int position) {
        TabInfo info = tabInfos.get(position);
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet; a
        // null args bundle yields a fragment with no arguments.
        return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // PagerSlidingTabStrip uses these titles as the tab labels.
        return tabInfos.get(position).tab.getText();
    }

    static final class TabInfo {
        private final Class<?> fragmentClass;
        private final Bundle args;
        private final ActionBar.Tab tab;

        TabInfo(ActionBar.Tab tab, Class<?> fragmentClass, Bundle args) {
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.tab = tab;
        }
    }
}
