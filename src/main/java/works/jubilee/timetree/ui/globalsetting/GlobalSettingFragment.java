/*
 * Hosts a two-tab pager of settings and support pages and reopens the tab last used, which is kept
 * in shared preferences under one key. Every page selection after the restore writes the new index
 * back to that key. When a MERGED_CALENDAR_UPDATED event arrives, it reloads the merged calendar
 * and reapplies the tab colors so the indicator follows the current brand color.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.Subscribe;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import app.prefs.PreferenceKeys;
import com.facebook.appevents.AppEvent;
import works.jubilee.timetree.databinding.FragmentGlobalSettingBinding;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.CalendarRepository;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.AndroidCompatUtils;

public class GlobalSettingFragment extends BaseFragment {

    /**
     * Defaults to 0 when nothing has been saved, so the first tab opens.
     */
    private int getLastUsedTabIndex() {
        return AppServices.getSharedPreferencesHelper().getInt(PreferenceKeys.getLastUsedSettingsTabIndex(), 0);
    }

    /**
     * Written with apply, so the write does not block the page change.
     */
    private void saveLastUsedTabIndex(int index) {
        AppServices.getSharedPreferencesHelper().apply(PreferenceKeys.getLastUsedSettingsTabIndex(), index);
    }

    public static GlobalSettingFragment newInstance() {
        return new GlobalSettingFragment();
    }

    private FragmentGlobalSettingBinding binding;
    private OvenCalendar mergedCalendar;

    /**
     * Needs binding to be set, so it may be called only after onCreateView has inflated the
     * layout. Unselected tabs get the gray text color, the selected tab gets the default text
     * color, and the indicator gets the brand color read at call time.
     */
    protected void refreshTabColors() {
        int unselectedColor = AndroidCompatUtils.getResourceColor(requireContext(), R.color.text_gray);
        int selectedColor = AndroidCompatUtils.getResourceColor(requireContext(), R.color.text_default);
        binding.globalSettingTabs.setTabTextColors(unselectedColor, selectedColor);
        binding.globalSettingTabs.setSelectedTabIndicatorColor(ColorUtils.getBrandColor());
    }

    @Override
    public int getBaseColor() {
        return ColorUtils.getBrandColor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_global_setting, container, false);
        // Reloaded with the same 0L argument when the merged calendar update event arrives.
        mergedCalendar = CalendarRepository.mergedCalendars().load(0L);
        binding.globalSettingPager.setAdapter(new GlobalSettingPagerAdapter(this));
        // Position 0 is labelled as the settings page and every other position as support. This
        // matches a two-page adapter.
        new TabLayoutMediator(binding.globalSettingTabs, binding.globalSettingPager,
                (tab, position) -> tab.setText(position == 0 ? R.string.settings_menu_setting : R.string.settings_menu_support)).attach();
        binding.globalSettingTabs.setTabMode(TabLayout.MODE_FIXED);
        binding.globalSettingTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        refreshTabColors();
        // Runs after the adapter and mediator are attached so the saved index refers to an
        // existing page. Passing false jumps to the page without a scroll animation.
        binding.globalSettingPager.setCurrentItem(getLastUsedTabIndex(), false);
        // Registered after the restore, so the tab the user picks from here on is what gets
        // persisted.
        binding.globalSettingPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                saveLastUsedTabIndex(position);
            }
        });
        return binding.getRoot();
    }

    @Override
    @Subscribe
    public void onEvent(AppEvent event) {
        // Base handling runs first for every event. Only MERGED_CALENDAR_UPDATED gets extra
        // handling here.
        super.onEvent(event);
        switch (event) {
            case MERGED_CALENDAR_UPDATED: {
                // Updated, refresh mergedCalendar and tab colors
                mergedCalendar = CalendarRepository.mergedCalendars().load(0L);
                refreshTabColors();
                break;
            }
        }
    }
}
