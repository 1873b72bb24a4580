/*
 * Looks up every view the settings fragment uses in an inflated layout, stores each one in the
 * fragment's matching field, and attaches debounced click listeners that call the fragment's
 * toggle and click methods. bind fills all fields and listeners in one pass. unbind later nulls
 * the same fields, so the fragment keeps no view references once its layout is gone. The
 * fragment's checked-change listeners and redraw methods read these fields, so bind has to run
 * before any of them.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.SelectionViewSwitchTab;
import works.jubilee.timetree.ui.common.SettingSectionLayout;

/**
 * Binds the views and click listeners of GlobalSettingTabFragment.
 **/
public class GlobalSettingTabFragment$$ViewBinder<T extends GlobalSettingTabFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Resolves each id against source through the finder, in the order notifications, today alarm,
     * appearance. The description string names the field and, for clickable rows, the method as
     * well, so a failed lookup identifies which binding broke.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type, here
        // SettingSectionLayout. A view of another type at this id therefore fails during binding
        // rather than at a later use.
        target.mNotificationSectionContainer = finder.castView((View) finder.findRequiredView(source, R.id.calendar_notification_section_container, "field 'mNotificationSectionContainer'"), R.id.calendar_notification_section_container, "field 'mNotificationSectionContainer'");
        View notificationGlobalContainer;
        // The container is held in a local so that the same instance is both stored in the field
        // and given the click listener below.
        notificationGlobalContainer = (View) finder.findRequiredView(source, R.id.calendar_notification_global_container, "field 'mNotificationGlobalContainer' and method 'toggleNotificationGlobal'");
        target.mNotificationGlobalContainer = notificationGlobalContainer;
        // The debouncing listener drops clicks that arrive in quick succession, so a single tap on
        // the row flips the setting once rather than twice.
        notificationGlobalContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // A tap anywhere on the row calls the fragment's toggle. The toggle flips the
                // switch based on the stored setting, and the switch's own change listener then
                // saves the value and redraws.
                target.toggleNotificationGlobal();
            }
        });
        target.mNotificationGlobalSwitch = finder.castView((View) finder.findRequiredView(source, R.id.calendar_notification_global_switch, "field 'mNotificationGlobalSwitch'"), R.id.calendar_notification_global_switch, "field 'mNotificationGlobalSwitch'");
        View notificationVibrationContainer;
        notificationVibrationContainer = (View) finder.findRequiredView(source, R.id.calendar_notification_vibration_container, "field 'mNotificationVibrationContainer' and method 'toggleNotificationVibration'");
        target.mNotificationVibrationContainer = notificationVibrationContainer;
        notificationVibrationContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toggleNotificationVibration();
            }
        });
        // The field is declared as a plain View, so the lookup result is assigned without
        // castView. The other View-typed fields below are handled the same way.
        target.mNotificationVibrationText = (View) finder.findRequiredView(source, R.id.calendar_notification_vibration_text, "field 'mNotificationVibrationText'");
        target.mNotificationVibrationSwitch = finder.castView((View) finder.findRequiredView(source, R.id.calendar_notification_vibration_switch, "field 'mNotificationVibrationSwitch'"), R.id.calendar_notification_vibration_switch, "field 'mNotificationVibrationSwitch'");
        View notificationLocalContainer;
        notificationLocalContainer = (View) finder.findRequiredView(source, R.id.calendar_notification_local_container, "field 'mNotificationLocalContainer' and method 'toggleNotificationLocal'");
        target.mNotificationLocalContainer = notificationLocalContainer;
        notificationLocalContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toggleNotificationLocal();
            }
        });
        target.mNotificationLocalText = finder.castView((View) finder.findRequiredView(source, R.id.calendar_notification_local_text, "field 'mNotificationLocalText'"), R.id.calendar_notification_local_text, "field 'mNotificationLocalText'");
        target.mNotificationLocalSwitch = finder.castView((View) finder.findRequiredView(source, R.id.calendar_notification_local_switch, "field 'mNotificationLocalSwitch'"), R.id.calendar_notification_local_switch, "field 'mNotificationLocalSwitch'");
        // The today-alarm section starts here. Its containers get the same click wiring as the
        // notification rows, with one handler per row.
        target.mAlarmSectionContainer = finder.castView((View) finder.findRequiredView(source, R.id.calendar_alarm_section_container, "field 'mAlarmSectionContainer'"), R.id.calendar_alarm_section_container, "field 'mAlarmSectionContainer'");
        View alarmTodayContainer;
        alarmTodayContainer = (View) finder.findRequiredView(source, R.id.calendar_alarm_today_container, "field 'mAlarmTodayContainer' and method 'toggleAlarmToday'");
        target.mAlarmTodayContainer = alarmTodayContainer;
        alarmTodayContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toggleAlarmToday();
            }
        });
        target.mAlarmTodayText = finder.castView((View) finder.findRequiredView(source, R.id.calendar_alarm_today_text, "field 'mAlarmTodayText'"), R.id.calendar_alarm_today_text, "field 'mAlarmTodayText'");
        target.mAlarmTodaySwitch = finder.castView((View) finder.findRequiredView(source, R.id.calendar_alarm_today_switch, "field 'mAlarmTodaySwitch'"), R.id.calendar_alarm_today_switch, "field 'mAlarmTodaySwitch'");
        View alarmTodayNoEventContainer;
        alarmTodayNoEventContainer = (View) finder.findRequiredView(source, R.id.calendar_alarm_today_no_event_container, "field 'mAlarmTodayNoEventContainer' and method 'toggleTodayAlarmNoEvent'");
        target.mAlarmTodayNoEventContainer = alarmTodayNoEventContainer;
        alarmTodayNoEventContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toggleTodayAlarmNoEvent();
            }
        });
        target.mAlarmTodayNoEventText = finder.castView((View) finder.findRequiredView(source, R.id.calendar_alarm_today_no_event_text, "field 'mAlarmTodayNoEventText'"), R.id.calendar_alarm_today_no_event_text, "field 'mAlarmTodayNoEventText'");
        target.mAlarmTodayNoEventSwitch = finder.castView((View) finder.findRequiredView(source, R.id.calendar_alarm_today_no_event_switch, "field 'mAlarmTodayNoEventSwitch'"), R.id.calendar_alarm_today_no_event_switch, "field 'mAlarmTodayNoEventSwitch'");
        View todayAlarmTimeContainer;
        // This row opens a time picker instead of toggling a switch, so its handler is
        // clickTodayAlarmTime.
        todayAlarmTimeContainer = (View) finder.findRequiredView(source, R.id.calendar_alarm_today_time_container, "field 'mTodayAlarmTimeContainer' and method 'clickTodayAlarmTime'");
        target.mTodayAlarmTimeContainer = todayAlarmTimeContainer;
        todayAlarmTimeContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Opening the picker goes through the fragment, which attaches itself as target so
                // the picked time comes back through its onActivityResult.
                target.clickTodayAlarmTime();
            }
        });
        target.mTodayAlarmTimeText = finder.castView((View) finder.findRequiredView(source, R.id.calendar_alarm_today_time_text, "field 'mTodayAlarmTimeText'"), R.id.calendar_alarm_today_time_text, "field 'mTodayAlarmTimeText'");
        target.mTodayAlarmTimeSelected = finder.castView((View) finder.findRequiredView(source, R.id.calendar_alarm_today_time_selected, "field 'mTodayAlarmTimeSelected'"), R.id.calendar_alarm_today_time_selected, "field 'mTodayAlarmTimeSelected'");
        target.mTodayAlarmTimeIcon = finder.castView((View) finder.findRequiredView(source, R.id.calendar_alarm_today_time_icon, "field 'mTodayAlarmTimeIcon'"), R.id.calendar_alarm_today_time_icon, "field 'mTodayAlarmTimeIcon'");
        // In the appearance section only the color row gets a click listener here. The fragment's
        // setup methods give the selectors their menus and selection listeners after binding.
        target.mAppearanceSectionContainer = finder.castView((View) finder.findRequiredView(source, R.id.calendar_appearance_section_container, "field 'mAppearanceSectionContainer'"), R.id.calendar_appearance_section_container, "field 'mAppearanceSectionContainer'");
        target.mAppearanceColorSelected = (View) finder.findRequiredView(source, R.id.calendar_appearance_color_selected, "field 'mAppearanceColorSelected'");
        target.mAppearanceColorIcon = finder.castView((View) finder.findRequiredView(source, R.id.calendar_appearance_color_icon, "field 'mAppearanceColorIcon'"), R.id.calendar_appearance_color_icon, "field 'mAppearanceColorIcon'");
        target.mAppearanceWeekSelector = finder.castView((View) finder.findRequiredView(source, R.id.calendar_appearance_week_selector, "field 'mAppearanceWeekSelector'"), R.id.calendar_appearance_week_selector, "field 'mAppearanceWeekSelector'");
        target.mAppearanceEventHistorySelector = finder.castView((View) finder.findRequiredView(source, R.id.calendar_appearance_event_history_selector, "field 'mAppearanceEventHistorySelector'"), R.id.calendar_appearance_event_history_selector, "field 'mAppearanceEventHistorySelector'");
        target.mAppearancePicSuggestSelector = finder.castView((View) finder.findRequiredView(source, R.id.calendar_appearance_pic_suggest_selector, "field 'mAppearancePicSuggestSelector'"), R.id.calendar_appearance_pic_suggest_selector, "field 'mAppearancePicSuggestSelector'");
        target.mAppearanceLunarSelector = finder.castView((View) finder.findRequiredView(source, R.id.calendar_appearance_lunar_selector, "field 'mAppearanceLunarSelector'"), R.id.calendar_appearance_lunar_selector, "field 'mAppearanceLunarSelector'");
        target.mAppearanceRokuyoContainer = (View) finder.findRequiredView(source, R.id.calendar_appearance_rokuyo_container, "field 'mAppearanceRokuyoContainer'");
        target.mAppearanceRokuyoSelector = finder.castView((View) finder.findRequiredView(source, R.id.calendar_appearance_rokuyo_selector, "field 'mAppearanceRokuyoSelector'"), R.id.calendar_appearance_rokuyo_selector, "field 'mAppearanceRokuyoSelector'");
        target.mAppearanceWeeknumContainer = (View) finder.findRequiredView(source, R.id.calendar_appearance_weeknum_container, "field 'mAppearanceWeeknumContainer'");
        target.mAppearanceWeeknumSelector = finder.castView((View) finder.findRequiredView(source, R.id.calendar_appearance_weeknum_selector, "field 'mAppearanceWeeknumSelector'"), R.id.calendar_appearance_weeknum_selector, "field 'mAppearanceWeeknumSelector'");
        ((View) finder.findRequiredView(source, R.id.calendar_appearance_color_container, "method 'clickAppearanceColor'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickAppearanceColor();
            }
        });
    }

    /**
     * Nulls each of the 31 fields that bind assigned, in the same order. The click listeners set
     * in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.mNotificationSectionContainer = null;
        target.mNotificationGlobalContainer = null;
        target.mNotificationGlobalSwitch = null;
        target.mNotificationVibrationContainer = null;
        target.mNotificationVibrationText = null;
        target.mNotificationVibrationSwitch = null;
        target.mNotificationLocalContainer = null;
        target.mNotificationLocalText = null;
        target.mNotificationLocalSwitch = null;
        target.mAlarmSectionContainer = null;
        target.mAlarmTodayContainer = null;
        target.mAlarmTodayText = null;
        target.mAlarmTodaySwitch = null;
        target.mAlarmTodayNoEventContainer = null;
        target.mAlarmTodayNoEventText = null;
        target.mAlarmTodayNoEventSwitch = null;
        target.mTodayAlarmTimeContainer = null;
        target.mTodayAlarmTimeText = null;
        target.mTodayAlarmTimeSelected = null;
        target.mTodayAlarmTimeIcon = null;
        target.mAppearanceSectionContainer = null;
        target.mAppearanceColorSelected = null;
        target.mAppearanceColorIcon = null;
        target.mAppearanceWeekSelector = null;
        target.mAppearanceEventHistorySelector = null;
        target.mAppearancePicSuggestSelector = null;
        target.mAppearanceLunarSelector = null;
        target.mAppearanceRokuyoContainer = null;
        target.mAppearanceRokuyoSelector = null;
        target.mAppearanceWeeknumContainer = null;
        target.mAppearanceWeeknumSelector = null;
    }
}
