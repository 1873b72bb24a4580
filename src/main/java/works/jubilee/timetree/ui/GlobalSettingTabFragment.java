/*
 * Settings tab with three sections: notifications, today alarm and appearance. Each switch,
 * selector or dialog result writes a preference into the AppManager singleton or into the calendar
 * loaded with id 0, then repaints every control from that stored state through the refresh
 * methods. onCreate loads the calendar object held in mMergedCalendar and the tab colors.
 * onCreateView binds views and runs the three refresh passes before attaching the switch
 * listeners, so the first setChecked calls reach no listener. The toggle and click methods are tap
 * targets wired by the view binder: toggles only flip a switch, and the switch's listener does the
 * saving. onStop reports which calendar settings changed, then saves mMergedCalendar.
 */
package works.jubilee.timetree.ui;

import works.jubilee.timetree.application.AppServices;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.PermissionManager;
import works.jubilee.timetree.application.alarm.TodayAlarm;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.dialog.ColorThemeDialogFragment;
import works.jubilee.timetree.ui.dialog.TodayAlarmPickerDialogFragment;
import works.jubilee.timetree.ui.presenter.LanguageSettingPresenter;
import works.jubilee.timetree.ui.presenter.MemorialdaySettingPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.widget.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.SelectionView;
import works.jubilee.timetree.ui.widget.SelectionViewSwitchTab;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;
import works.jubilee.timetree.util.WidgetUtils;

public class GlobalSettingTabFragment extends BaseFragment {

    /**
     * Request codes are handed to each dialog through setTargetFragment and matched in
     * onActivityResult to tell the two results apart.
     */
    private static final int REQUEST_CODE_TODAY_ALARM = 6;
    public static final int REQUEST_CODE_COLOR = 2;

    SettingSectionLayout mNotificationSectionContainer;
    View mNotificationGlobalContainer;
    ColorSwitch mNotificationGlobalSwitch;
    View mNotificationVibrationContainer;
    View mNotificationVibrationText;
    ColorSwitch mNotificationVibrationSwitch;
    View mNotificationLocalContainer;
    TextView mNotificationLocalText;
    ColorSwitch mNotificationLocalSwitch;

    SettingSectionLayout mAlarmSectionContainer;
    View mAlarmTodayContainer;
    TextView mAlarmTodayText;
    ColorSwitch mAlarmTodaySwitch;
    View mAlarmTodayNoEventContainer;
    TextView mAlarmTodayNoEventText;
    ColorSwitch mAlarmTodayNoEventSwitch;
    View mTodayAlarmTimeContainer;
    TextView mTodayAlarmTimeText;
    TextView mTodayAlarmTimeSelected;
    IconTextView mTodayAlarmTimeIcon;

    SettingSectionLayout mAppearanceSectionContainer;
    View mAppearanceColorSelected;
    IconTextView mAppearanceColorIcon;
    SelectionViewSwitchTab mAppearanceWeekSelector;
    SelectionViewSwitchTab mAppearanceEventHistorySelector;
    SelectionViewSwitchTab mAppearanceLunarSelector;
    View mAppearanceRokuyoContainer;
    SelectionViewSwitchTab mAppearanceRokuyoSelector;

    /**
     * Resolved once in onCreate. They are passed in the order gray then white to both the tab
     * adapter and each tab item's text color list.
     */
    private int mColorWhite;
    private int mColorGray;
    /**
     * Calendar 0 as loaded in onCreate. The local notification switch writes only to this object,
     * and onStop saves it. A color pick writes the color here and also saves a freshly loaded
     * calendar 0 at once.
     */
    private OvenCalendar mMergedCalendar;
    /**
     * Set when a color from the dialog is saved, reported by the next onStop and then reset.
     */
    private boolean mColorChanged;
    private MemorialdaySettingPresenter mMemorialdaySettingPresenter;
    private LanguageSettingPresenter mLanguageSettingPresenter;

    /**
     * Every tracking event on this screen uses the GLOBAL_SETTING page, except the calendar save
     * sent from onStop.
     */
    private TrackingBuilder createTrackingBuilder(TrackingAction action) {
        return new TrackingBuilder(TrackingPage.GLOBAL_SETTING, action);
    }

    /**
     * Configures a single-select tab from scratch: it sets the style, builds a new adapter with
     * the current theme color and selects selectedIndex. refreshAppearanceViews calls it again on
     * each repaint, so each call must fully replace the earlier setup, including the listener.
     */
    private void setupSelectionTab(SelectionViewSwitchTab selectionTab, final String[] menus,
            int selectedIndex,
            final SelectionView.OnMenuSelectedListener menuSelectedListener) {
        final int baseColor = getThemeColor();

        selectionTab.setCanMultiSelect(false);
        selectionTab.setDrawBorder(false);
        selectionTab.setDrawRectBorder(true);
        selectionTab.setBaseColor(baseColor);
        selectionTab.setBackgroundResource(R.color.switch_general_tab_background);
        selectionTab.setAdapter(new SelectionView.SelectionAdapter(getActivity(), menus, mColorGray, mColorWhite) {
            @Override
            public int getVerticalPadding() {
                return getResources().getDimensionPixelSize(R.dimen.setting_tab_item_padding_vertical);
            }

            @SuppressLint("ViewHolder")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh item view is inflated on every call and convertView is never reused. The
                // lint warning for that pattern is suppressed above.
                ViewGroup v = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.several_layout_tab_item, parent, false);
                int verticalPadding = getVerticalPadding();
                v.setPadding(0, verticalPadding, 0, verticalPadding);

                TextView textView = (TextView) v.findViewById(R.id.tab_name);
                textView.setText(menus[position]);
                ColorStateList colorStateList = ColorUtils.createColorStateList(mColorGray, mColorWhite);
                textView.setTextColor(colorStateList);
                return v;
            }
        });

        // The listener is cleared before the stored choice is selected and set only as the last
        // step. Restoring the saved selection therefore reaches neither this call's handler nor
        // one left from an earlier setup.
        selectionTab.setOnMenuSelectedListener(null);
        selectionTab.selectItem(selectedIndex, true);
        selectionTab.setNotifySameItemSelected(true);
        selectionTab.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.tab_border_width));
        selectionTab.setOnMenuSelectedListener(menuSelectedListener);
    }

    public static GlobalSettingTabFragment newInstance() {
        return new GlobalSettingTabFragment();
    }

    private void bindNotificationListeners() {
        // Global notifications gate the vibration, local and alarm rows, so both the notification
        // and alarm sections are repainted after saving.
        mNotificationGlobalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppManager.getInstance().setNotificationEnabled(isChecked);
                refreshNotificationViews();
                refreshAlarmViews();
                createTrackingBuilder(TrackingAction.NOTIFICATION).put("value", isChecked).send();
            }
        });
        mNotificationVibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppManager.getInstance().setVibrationEnabled(isChecked);
                refreshNotificationViews();
                createTrackingBuilder(TrackingAction.VIBE).put("value", isChecked).send();
            }
        });
        // This switch writes to mMergedCalendar, not to AppManager, so the value is saved only
        // when onStop saves the calendar.
        mNotificationLocalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning local notifications on needs calendar permission. Without it the switch
                // is set back off, and this branch writes nothing to the calendar.
                if (isChecked && !PermissionManager.getInstance().hasCalendarPermission()) {
                    mNotificationLocalSwitch.setChecked(false);
                } else {
                    mMergedCalendar.setNotificationEnabled(isChecked);
                    refreshNotificationViews();
                }
            }
        });
        // The two alarm switches save their flag and repaint only the alarm section, which holds
        // the rows that depend on them. No tracking event is sent.
        mAlarmTodaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppManager.getInstance().setTodayAlarmEnabled(isChecked);
                refreshAlarmViews();
            }
        });
        mAlarmTodayNoEventSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppManager.getInstance().setTodayAlarmNoEventEnabled(isChecked);
                refreshAlarmViews();
            }
        });
    }

    private void setupWeekSelector() {
        // Weekday names are indexed by the java.util.Calendar day constants
        final String[] menus = {
                CalendarUtils.getWeekdayNames(AppServices.getLocaleManager().getLanguage())[Calendar.SUNDAY],
                CalendarUtils.getWeekdayNames(AppServices.getLocaleManager().getLanguage())[Calendar.SATURDAY]
        };
        // Only a stored start day equal to Calendar.SATURDAY selects the second tab. Any other
        // value, such as Calendar.MONDAY, shows the Sunday tab as selected.
        int selectedIndex = AppManager.getInstance().getStartDayOfWeek() == Calendar.SATURDAY ? 1 : 0;
        setupSelectionTab(mAppearanceWeekSelector, menus, selectedIndex, new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean[] selectedStatus) {
                // This is the reverse of the mapping above. Index 1 stores Calendar.SATURDAY and
                // index 0 stores Calendar.SUNDAY, and home screen widgets are then updated to
                // match.
                int firstDayOfWeek = index == 1 ? Calendar.SATURDAY : Calendar.SUNDAY;
                AppManager.getInstance().setStartDayOfWeek(firstDayOfWeek);
                WidgetUtils.updateWidgets(getBaseActivity().getBaseContext(), 1);
                createTrackingBuilder(TrackingAction.STARTDAY).put("day", CalendarUtils.getDayOfWeekName(firstDayOfWeek)).send();
            }
        });
    }

    private void setupEventHistorySelector() {
        final String[] menus = {
                getResources().getString(R.string.show),
                getResources().getString(R.string.hide)
        };
        // In the show and hide selectors, index 0 means visible. This one saves without sending a
        // tracking event, unlike the lunar and rokuyo selectors.
        int selectedIndex = AppManager.getInstance().isEventHistoryVisible() ? 0 : 1;
        setupSelectionTab(mAppearanceEventHistorySelector, menus, selectedIndex, new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean[] selectedStatus) {
                AppManager.getInstance().setEventHistoryVisible(index == 0);
            }
        });
    }

    private void setupLunarSelector() {
        final String[] menus = {
                getResources().getString(R.string.show),
                getResources().getString(R.string.hide)
        };
        int selectedIndex = AppManager.getInstance().isLunarVisible() ? 0 : 1;
        setupSelectionTab(mAppearanceLunarSelector, menus, selectedIndex, new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean[] selectedStatus) {
                AppManager.getInstance().setLunarVisible(index == 0);
                createTrackingBuilder(TrackingAction.CHINESE_CALENDAR).put("value", (index == 0)).send();
            }
        });
    }

    private void setupRokuyoSelector() {
        // When rokuyo is unavailable the whole row is hidden and the method returns before
        // setupSelectionTab, so this call leaves the selector untouched.
        if (!AppManager.getInstance().isRokuyoAvailable()) {
            mAppearanceRokuyoContainer.setVisibility(View.GONE);
            return;
        }

        mAppearanceRokuyoContainer.setVisibility(View.VISIBLE);
        final String[] menus = {
                getResources().getString(R.string.show),
                getResources().getString(R.string.hide)
        };
        int selectedIndex = AppManager.getInstance().isRokuyoVisible() ? 0 : 1;
        setupSelectionTab(mAppearanceRokuyoSelector, menus, selectedIndex, new SelectionView.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index, boolean[] selectedStatus) {
                AppManager.getInstance().setRokuyoVisible(index == 0);
                createTrackingBuilder(TrackingAction.ROKUYO).put("value", (index == 0)).send();
            }
        });
    }

    private boolean isGlobalNotificationEnabled() {
        return AppManager.getInstance().isNotificationEnabled();
    }

    private boolean isVibrationEnabled() {
        return AppManager.getInstance().isVibrationEnabled();
    }

    /**
     * refreshAppearanceViews dereferences both presenter fields, so they must be set before that
     * method first runs.
     */
    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);
        mLanguageSettingPresenter = new LanguageSettingPresenter();
        presenters.add(mLanguageSettingPresenter);
        mMemorialdaySettingPresenter = new MemorialdaySettingPresenter(this);
        presenters.add(mMemorialdaySettingPresenter);
    }

    /**
     * The toggles flip from the stored value, not from the switch's current state. The switch
     * listener then saves and repaints. After a refresh the two agree, so a tap acts as a plain
     * toggle.
     */
    public void toggleNotificationGlobal() {
        mNotificationGlobalSwitch.setChecked(!isGlobalNotificationEnabled());
    }

    public void toggleNotificationVibration() {
        mNotificationVibrationSwitch.setChecked(!isVibrationEnabled());
    }

    /**
     * Reads the flag from mMergedCalendar, the same object the local switch writes to.
     */
    public void toggleNotificationLocal() {
        mNotificationLocalSwitch.setChecked(!mMergedCalendar.isNotificationEnabled());
    }

    public void toggleAlarmToday() {
        mAlarmTodaySwitch.setChecked(!AppManager.getInstance().isTodayAlarmEnabled());
    }

    public void toggleTodayAlarmNoEvent() {
        mAlarmTodayNoEventSwitch.setChecked(!AppManager.getInstance().isTodayAlarmNoEventEnabled());
    }

    /**
     * The picked time comes back to onActivityResult under REQUEST_CODE_TODAY_ALARM.
     */
    public void clickTodayAlarmTime() {
        TodayAlarmPickerDialogFragment fragment = TodayAlarmPickerDialogFragment.newInstance();
        fragment.setTargetFragment(this, REQUEST_CODE_TODAY_ALARM);
        showDialog(fragment, "today_alarm_picker");
    }

    /**
     * The dialog starts from the color of a freshly loaded calendar 0, not from mMergedCalendar.
     */
    public void clickAppearanceColor() {
        ColorThemeDialogFragment fragment = ColorThemeDialogFragment.newInstance(
                Models.calendars().load(0L).getColor());
        fragment.setTargetFragment(this, REQUEST_CODE_COLOR);
        showDialog(fragment, "color_select");
    }

    /**
     * Each row's selected and checked state mirrors the stored value. While global notifications
     * are off, the vibration and local rows are disabled but keep their stored checked state.
     * setChecked fires an attached listener only when the value actually differs from the switch.
     */
    protected void refreshNotificationViews() {
        final int baseColor = getThemeColor();
        mNotificationSectionContainer.setBaseColor(baseColor);
        mNotificationGlobalContainer.setSelected(isGlobalNotificationEnabled());
        mNotificationGlobalSwitch.setBaseColor(baseColor);
        mNotificationGlobalSwitch.setChecked(isGlobalNotificationEnabled());

        mNotificationVibrationContainer.setSelected(isVibrationEnabled());
        mNotificationVibrationContainer.setEnabled(isGlobalNotificationEnabled());
        mNotificationVibrationText.setEnabled(isGlobalNotificationEnabled());
        mNotificationVibrationSwitch.setBaseColor(baseColor);
        mNotificationVibrationSwitch.setChecked(isVibrationEnabled());
        mNotificationVibrationSwitch.setEnabled(isGlobalNotificationEnabled());

        mNotificationLocalContainer.setSelected(mMergedCalendar.isNotificationEnabled());
        mNotificationLocalContainer.setEnabled(isGlobalNotificationEnabled());
        mNotificationLocalText.setEnabled(isGlobalNotificationEnabled());
        mNotificationLocalSwitch.setBaseColor(baseColor);
        mNotificationLocalSwitch.setChecked(mMergedCalendar.isNotificationEnabled());
        mNotificationLocalSwitch.setEnabled(isGlobalNotificationEnabled());
    }

    /**
     * Every row below the first alarm switch is enabled only when notifications are on and
     * mAlarmTodayContainer is selected. That selection is set from the stored alarm flag a few
     * lines below, so it must run before those checks.
     */
    protected void refreshAlarmViews() {
        final int baseColor = getThemeColor();
        int colorGray = AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.darkgray);
        // The icon takes darkgray or the theme color, depending on its selected state set at the
        // end of this method.
        ColorStateList iconStateList = ColorUtils.createColorStateList(colorGray, baseColor);

        mAlarmSectionContainer.setBaseColor(baseColor);
        mAlarmTodayContainer.setSelected(AppManager.getInstance().isTodayAlarmEnabled());
        mAlarmTodayContainer.setEnabled(isGlobalNotificationEnabled());
        mAlarmTodayText.setEnabled(isGlobalNotificationEnabled());
        mAlarmTodaySwitch.setBaseColor(baseColor);
        mAlarmTodaySwitch.setChecked(AppManager.getInstance().isTodayAlarmEnabled());
        mAlarmTodaySwitch.setEnabled(isGlobalNotificationEnabled());

        mAlarmTodayNoEventContainer.setSelected(AppManager.getInstance().isTodayAlarmNoEventEnabled());
        mAlarmTodayNoEventContainer.setEnabled(isGlobalNotificationEnabled() && mAlarmTodayContainer.isSelected());
        mAlarmTodayNoEventText.setEnabled(isGlobalNotificationEnabled() && mAlarmTodayContainer.isSelected());
        mAlarmTodayNoEventSwitch.setBaseColor(baseColor);
        mAlarmTodayNoEventSwitch.setChecked(AppManager.getInstance().isTodayAlarmNoEventEnabled());
        mAlarmTodayNoEventSwitch.setEnabled(isGlobalNotificationEnabled() && mAlarmTodayContainer.isSelected());

        mTodayAlarmTimeContainer.setEnabled(isGlobalNotificationEnabled() && mAlarmTodayContainer.isSelected());
        mTodayAlarmTimeText.setEnabled(isGlobalNotificationEnabled() && mAlarmTodayContainer.isSelected());

        mTodayAlarmTimeSelected.setEnabled(isGlobalNotificationEnabled() && mAlarmTodayContainer.isSelected());
        // Alarm time is stored in minutes of the day
        int todayAlarmSetting = AppManager.getInstance().getTodayAlarmTime();
        // A stored value of 540 gives 540 / 60 = 9 and 540 % 60 = 0, shown as "9:00". A value of
        // 545 shows as "9:05" because of the zero-padded minutes.
        String todayAlarmText = OvenTextUtils.format("%d:%02d", todayAlarmSetting / 60, todayAlarmSetting % 60);
        mTodayAlarmTimeSelected.setText(String.format(getString(R.string.today_alarm_setting_to), todayAlarmText));
        mTodayAlarmTimeIcon.setTextColor(iconStateList);
        mTodayAlarmTimeIcon.setSelected(isGlobalNotificationEnabled() && mAlarmTodayContainer.isSelected());
    }

    /**
     * Repaints the appearance section with the current theme color. It also re-runs every selector
     * setup, so the tab adapters are rebuilt with the new color after a color pick.
     */
    protected void refreshAppearanceViews() {
        int baseColor = getThemeColor();
        mAppearanceSectionContainer.setBaseColor(baseColor);
        // SRC_ATOP paints the theme color only over the drawable's existing pixels, so its shape
        // and transparency are kept.
        mAppearanceColorSelected.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        mAppearanceColorIcon.setTextColor(baseColor);

        setupWeekSelector();
        setupEventHistorySelector();
        setupLunarSelector();
        setupRokuyoSelector();

        mMemorialdaySettingPresenter.setBaseColor(baseColor);
        mLanguageSettingPresenter.setBaseColor(baseColor);
    }

    /**
     * For example, if the local switch was turned off while calendar 0 as reloaded here still has
     * notifications on, "notice" is sent as true.
     */
    public void trackCalendarSettingsSave() {
        OvenCalendar originCalendar = Models.calendars().load(0L);
        new TrackingBuilder(TrackingPage.CALENDAR_SETTING_LOCAL, TrackingAction.SAVE)
                .put("color", mColorChanged || !originCalendar.getColor().equals(mMergedCalendar.getColor()))
                .put("notice", !(originCalendar.isNotificationEnabled() == mMergedCalendar.isNotificationEnabled()))
                .send();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_COLOR:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 is the fallback when the extra is absent, and that value leaves the color
                    // unchanged.
                    int color = data.getIntExtra(ColorThemeDialogFragment.EXTRA_SELECTED_COLOR, -1);
                    if (color != -1) {
                        // The color is written to both mMergedCalendar and a reloaded calendar 0
                        // that is saved at once. The onStop save of mMergedCalendar then keeps the
                        // same color.
                        mMergedCalendar.setColor(color);
                        OvenCalendar storedCalendar = Models.calendars().load(0L);
                        storedCalendar.setColor(color);
                        Models.calendars().save(storedCalendar);
                        mColorChanged = true;
                        // Other listeners get MERGED_CALENDAR_UPDATED. All three sections are
                        // repainted because each one reads getThemeColor.
                        EventBus.getDefault().post(EBKey.MERGED_CALENDAR_UPDATED);
                        refreshNotificationViews();
                        refreshAlarmViews();
                        refreshAppearanceViews();
                    }
                }
                break;
            case REQUEST_CODE_TODAY_ALARM:
                if (resultCode == Activity.RESULT_OK) {
                    // If the extra is absent the time defaults to 540, which the alarm section
                    // shows as "9:00". The alarm is scheduled only after the new time has been
                    // stored.
                    final int alarmTime = data.getIntExtra("alarm_time", 540);
                    AppManager.getInstance().setTodayAlarmTime(alarmTime);
                    new TodayAlarm().schedule();
                    refreshAlarmViews();
                    createTrackingBuilder(TrackingAction.TODAY_ALARM).put("time", alarmTime).send();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both onStop and every toggle of the local switch rely on this object, so it must be
        // loaded before any view is created.
        mMergedCalendar = Models.calendars().load(0L);
        mColorWhite = AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.white);
        mColorGray = AndroidCompatUtils.getColor(getActivity().getApplicationContext(), R.color.darkgray);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listeners are attached after the refresh passes so that restoring the stored states
        // does not save, repaint or track anything.
        View view = inflater.inflate(R.layout.general_fragment_tab_global_settings, container, false);
        bindViews(view);
        refreshNotificationViews();
        refreshAlarmViews();
        refreshAppearanceViews();
        bindNotificationListeners();
        return view;
    }

    @Override
    public void onStop() {
        // Tracking runs before mMergedCalendar is saved. Each flag is true when calendar 0 as
        // loaded here differs from the in-memory calendar; color is also true once a color was
        // saved from this screen.
        trackCalendarSettingsSave();
        // The flag is reset so that a later stop does not report the same color change again.
        mColorChanged = false;
        Models.userSettings().update(new CommonResponseListener(true));
        Models.calendars().save(mMergedCalendar);
        super.onStop();
    }
}
