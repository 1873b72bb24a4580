/*
 * Shows the settings pages in a pager with fixed, full-width tabs colored by the merged calendar.
 * onCreateView inflates and binds the views, loads the merged calendar, wires adapter and tabs,
 * colors them and restores the last page; later selection changes are saved. The saved index uses
 * the same preference key as GlobalMenuFragment's list tabs, so each pager restores whichever
 * index either of them saved last.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import works.jubilee.timetree.ui.publiccalendarsharecard.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.GlobalSettingPagerAdapter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.ColorUtils;

/**
 * Global Menu Setting Fragment
 */
public class GlobalSettingFragment extends BaseFragment {

    /**
     * Must be set by bindViews before onCreateView uses them.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * Read by getThemeColor. It is loaded in onCreateView before updateTabColors and reloaded on
     * MERGED_CALENDAR_UPDATED.
     */
    private OvenCalendar mMergedCalendar;

    private void saveLastUsedTabIndex(int index) {
        AppServices.getSharedPreferencesHelper().putInt(PreferencesKeySet.lastUsedListTabIndex, index);
    }

    private int getLastUsedTabIndex() {
        // Defaults to page 0 when nothing has been saved.
        return AppServices.getSharedPreferencesHelper().getInt(PreferencesKeySet.lastUsedListTabIndex, 0);
    }

    @Override
    public int getThemeColor() {
        return ColorUtils.getCalendarColor(mMergedCalendar);
    }

    protected void updateTabColors() {
        int defaultColor = AndroidCompatUtils.getColor(getContext(), R.color.home_item_text_calendar_name);
        int color = getThemeColor();
        mTabLayout.setTabTextColors(defaultColor, color);
        mTabLayout.setSelectedTabIndicatorColor(color);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Override BaseFragment
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_global_setting, container, false);
        // bindViews must fill mTabLayout and mViewPager here, since the following lines use both.
        bindViews(v);

        mMergedCalendar = Models.mergedCalendars().get(0L);

        // set pager adapter
        mViewPager.setAdapter(new GlobalSettingPagerAdapter(getContext(), getChildFragmentManager()));

        // setup tablayout with viewpager
        mTabLayout.setupWithViewPager(mViewPager);
        // Fixed mode with fill gravity spreads the tabs across the full width instead of letting
        // them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // color
        updateTabColors();

        // restore currently selected page
        mViewPager.setCurrentItem(getLastUsedTabIndex());
        // The listener is added after the restore, so restoring the page does not save it again;
        // only later selections are saved.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                saveLastUsedTabIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return v;
    }

    @Override
    public void onEvent(EBKey key) {
        super.onEvent(key);

        switch (key) {
            case MERGED_CALENDAR_UPDATED:
                // Reloads the merged calendar and recolors the tabs; other keys get only the base
                // handler.
                mMergedCalendar = Models.mergedCalendars().get(0L);
                updateTabColors();
                break;
        }
    }
}
