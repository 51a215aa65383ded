/*
 * Hosts four swipeable tabs in a ViewPager fed by TabAdapter and labelled by a
 * PagerSlidingTabStrip. The starting tab comes from saved state, else from an Intent extra, else
 * 0. A single action-bar item (change_system_menu_item) is visible and enabled only on page 2,
 * Resources. It fades in and out as the user swipes to or from that page and is set firmly once
 * the pager settles. The other menu items open the favorites or search screens.
 */
package com.echo.myatls.tabs;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.echo.myatls.FavoritesActivity;
import com.echo.myatls.MainActivity;
import com.echo.myatls.PurchaseActivity;
import com.echo.myatls.R;

public class SwipeTabActivity extends PurchaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Created in onCreate; the menu callbacks read viewPager, so they depend on onCreate having
     * run.
     */
    TabAdapter tabAdapter;
    ViewPager viewPager;
    /**
     * Null until onCreateOptionsMenu runs; setMenuAlpha ignores calls made before then.
     */
    MenuItem actionMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.swipe_tab);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // A 1-pixel gap between pages, drawn with the border colour.
        viewPager.setPageMargin(1);
        viewPager.setPageMarginDrawable(R.color.RibbonPanelBorderDisabled);

        // The adapter installs itself on the pager, so tabs added below show up once
        // notifyDataSetChanged is called.
        tabAdapter = new TabAdapter(this, viewPager);

        ActionBar actionBar = getSupportActionBar();

        // tabOrder[i] equals i, so the tabs are created in the order Chapters, Videos, Resources,
        // Skills. Page 2 is Resources, which the menu fading depends on.
        int tabOrder[] = new int[] {0, 1, 2, 3};

        for (int i = 0; i < 4; i++) {
            Class<?> fragmentClass;
            int tabNameResId;

            switch (tabOrder[tabOrder[i]]) {
            case 0:
                fragmentClass = ChaptersFragment.class;
                tabNameResId = R.string.tabChapters;

                break;
            case 1:
                fragmentClass = VideosFragment.class;
                tabNameResId = R.string.tabJustInTime;

                break;
            case 2:
                fragmentClass = ResourcesFragment.class;
                tabNameResId = R.string.tabResources;

                break;
            case 3:
                fragmentClass = SkillsFragment.class;
                tabNameResId = R.string.tabSkills;

                break;
            default:
                fragmentClass = null;
                tabNameResId = 0;

                break;
            }

            // The ActionBar.Tab is used only as a holder for the title text, which
            // TabAdapter.getPageTitle returns to the tab strip.
            ActionBar.Tab tab = actionBar.newTab().setText(tabNameResId);
            TabAdapter.TabInfo tabInfo = new TabAdapter.TabInfo(tab, fragmentClass, null);
            tab.setTag(tabInfo);
            tabAdapter.tabInfos.add(tabInfo);
            // Tells the pager the count grew; after the loop there are 4 pages.
            tabAdapter.notifyDataSetChanged();
        }

        PagerSlidingTabStrip slidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        slidingTabStrip.setIndicatorColorResource(R.color.RibbonPanelBlue);
        slidingTabStrip.setAllCaps(false);
        // Binding reads the adapter's page titles, so it comes after all tabs are added.
        slidingTabStrip.setViewPager(viewPager);
        slidingTabStrip.setShouldExpand(true);
        // The strip forwards page events to this activity, which drives the menu fade.
        slidingTabStrip.setOnPageChangeListener(this);

        // State var for the currently selected tab.
        int selectedTab = 0;

        // A restored instance wins over the Intent, so rotation keeps the tab the user was on.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("tab", 0);
        } else {
            // Retrieve currently selected tab from Intent data.
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                selectedTab = extras.getInt("com.echo.myatls.tabs.SwipeTabActivity.SELECTED_TAB_EXTRA", 0);
            }
        }

        // A value outside 0 to 3 is clamped by ViewPager.
        viewPager.setCurrentItem(selectedTab);
    }

    @Override
    public final void onPageSelected(int position) {}

    /**
     * position is the page at the left of the swipe, and positionOffset runs from 0 to 1 toward
     * the next page.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int alpha;

        // Fade the menu item in and out while swiping to and from the third tab.
        if (position == 1) {
            // Swiping from page 1 toward 2, an offset of 0.5 gives round(127.5) = 128.
            alpha = Math.round(255 * positionOffset);
        } else if (position == 2) {
            // Swiping from page 2 toward 3, an offset of 0.25 gives round(191.25) = 191; an offset
            // of 0 means fully on Resources, so 255.
            alpha = Math.round(255 * (1 - positionOffset));
        } else {
            alpha = 0;
        }

        setMenuAlpha(alpha);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Once the pager is idle, the alpha is reset from the current page, which clears any
        // partial fade left by onPageScrolled.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            updateMenuState(viewPager.getCurrentItem() == 2);
        }
    }

    private void updateMenuState(boolean resourcesSelected) {
        setMenuAlpha(resourcesSelected ? 255 : 0);
    }

    /**
     * Applies the alpha to the icon and enables the item only at full opacity, so a half-faded
     * icon cannot be tapped.
     */
    private void setMenuAlpha(int alpha) {
        if (actionMenuItem != null) {
            Drawable icon = actionMenuItem.getIcon();
            icon.setAlpha(alpha);
            actionMenuItem.setEnabled(alpha == 255);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Stored so the page callbacks can fade it later.
        actionMenuItem = menu.findItem(R.id.change_system_menu_item);

        // Sets the starting state for the page shown when the menu is built.
        updateMenuState(viewPager.getCurrentItem() == 2);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;

        switch (item.getItemId()) {
        case R.id.change_system_menu_item:
            // Delegates to MainActivity; this item can only be chosen while it is enabled, that
            // is, on the Resources page.
            MainActivity.toggleMeasurementSystem(this);

            break;
        case R.id.favorites_item:
            startActivity(new Intent(this, FavoritesActivity.class));
            tabAdapter.getPageTitle(viewPager.getCurrentItem());

            break;
        case R.id.search_menu_item:
            startActivity(new Intent(this, SearchActivity.class));
            tabAdapter.getPageTitle(viewPager.getCurrentItem());

            break;
        default:
            returnVal = super.onOptionsItemSelected(item);

            break;
        }

        return returnVal;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Remember the currently selected tab.
        int currentTab = viewPager.getCurrentItem();

        // Read back under the same "tab" key in onCreate.
        outState.putInt("tab", currentTab);
    }
}
