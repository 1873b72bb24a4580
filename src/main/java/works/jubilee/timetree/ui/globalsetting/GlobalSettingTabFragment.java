/*
 * Shows the global settings screen for notifications, the daily today alarm and calendar
 * appearance, and applies each change as the user makes it. onCreate loads the merged calendar
 * with id 0 into mMergedCalendar. onCreateView binds the views, draws the three sections from
 * stored settings, and only then attaches the switch listeners. Switch and selector listeners
 * write to AppManager or mMergedCalendar and redraw the affected section. The theme color and
 * alarm time dialogs answer through onActivityResult. onStop logs what changed, requests a device
 * sync and writes mMergedCalendar back.
 */
package works.jubilee.timetree.ui.globalsetting;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.PermissionManager;
import works.jubilee.timetree.application.alarm.TodayAlarm;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.ResponseListener;
import works.jubilee.timetree.ui.common.BaseFragment;
import works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment;
import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.common.ColorThemeDialogFragment;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.SelectableGridLayout;
import works.jubilee.timetree.ui.common.SelectionView;
import works.jubilee.timetree.ui.common.SelectionViewSwitchTab;
import works.jubilee.timetree.ui.common.SettingSectionLayout;
import ui.presenter.Presenter;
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
     * Request code that routes the color picker's result to onActivityResult. It must differ from
     * REQUEST_CODE_TODAY_ALARM so the switch there can tell the two dialogs apart.
     */
    public static final int REQUEST_CODE_COLOR = 2;
    private static final int REQUEST_CODE_TODAY_ALARM = 6;

    /**
     * Each notification row has a clickable container that shows the selected state, a label and a
     * ColorSwitch. The view binder fills all of these fields.
     */
    @Bind(R.id.calendar_notification_section_container)
    SettingSectionLayout mNotificationSectionContainer;
    @Bind(R.id.calendar_notification_global_container)
    View mNotificationGlobalContainer;
    @Bind(R.id.calendar_notification_global_switch)
    ColorSwitch mNotificationGlobalSwitch;
    @Bind(R.id.calendar_notification_vibration_container)
    View mNotificationVibrationContainer;
    @Bind(R.id.calendar_notification_vibration_text)
    View mNotificationVibrationText;
    @Bind(R.id.calendar_notification_vibration_switch)
    ColorSwitch mNotificationVibrationSwitch;
    @Bind(R.id.calendar_notification_local_container)
    View mNotificationLocalContainer;
    @Bind(R.id.calendar_notification_local_text)
    TextView mNotificationLocalText;
    @Bind(R.id.calendar_notification_local_switch)
    ColorSwitch mNotificationLocalSwitch;

    @Bind(R.id.calendar_alarm_section_container)
    SettingSectionLayout mAlarmSectionContainer;
    @Bind(R.id.calendar_alarm_today_container)
    View mAlarmTodayContainer;
    @Bind(R.id.calendar_alarm_today_text)
    TextView mAlarmTodayText;
    @Bind(R.id.calendar_alarm_today_switch)
    ColorSwitch mAlarmTodaySwitch;
    @Bind(R.id.calendar_alarm_today_no_event_container)
    View mAlarmTodayNoEventContainer;
    @Bind(R.id.calendar_alarm_today_no_event_text)
    TextView mAlarmTodayNoEventText;
    @Bind(R.id.calendar_alarm_today_no_event_switch)
    ColorSwitch mAlarmTodayNoEventSwitch;
    @Bind(R.id.calendar_alarm_today_time_container)
    View mTodayAlarmTimeContainer;
    @Bind(R.id.calendar_alarm_today_time_text)
    TextView mTodayAlarmTimeText;
    @Bind(R.id.calendar_alarm_today_time_selected)
    TextView mTodayAlarmTimeSelected;
    @Bind(R.id.calendar_alarm_today_time_icon)
    IconTextView mTodayAlarmTimeIcon;

    @Bind(R.id.calendar_appearance_section_container)
    SettingSectionLayout mAppearanceSectionContainer;
    @Bind(R.id.calendar_appearance_color_selected)
    View mAppearanceColorSelected;
    @Bind(R.id.calendar_appearance_color_icon)
    IconTextView mAppearanceColorIcon;
    @Bind(R.id.calendar_appearance_week_selector)
    SelectionViewSwitchTab mAppearanceWeekSelector;
    @Bind(R.id.calendar_appearance_event_history_selector)
    SelectionViewSwitchTab mAppearanceEventHistorySelector;

    @Bind(R.id.calendar_appearance_pic_suggest_selector)
    SelectionViewSwitchTab mAppearancePicSuggestSelector;

    @Bind(R.id.calendar_appearance_lunar_selector)

    SelectionViewSwitchTab mAppearanceLunarSelector;
    @Bind(R.id.calendar_appearance_rokuyo_container)
    View mAppearanceRokuyoContainer;
    @Bind(R.id.calendar_appearance_rokuyo_selector)
    SelectionViewSwitchTab mAppearanceRokuyoSelector;
    @Bind(R.id.calendar_appearance_weeknum_container)
    View mAppearanceWeeknumContainer;
    @Bind(R.id.calendar_appearance_weeknum_selector)
    SelectionViewSwitchTab mAppearanceWeeknumSelector;
    /**
     * Both presenters are created in initPresenters and kept here so that updateAppearanceSection
     * can pass them the base color and onActivityResult can forward results to the memorial-day
     * one.
     */
    private LanguageSettingPresenter mLanguageSettingPresenter;
    private MemorialdaySettingPresenter mMemorialdaySettingPresenter;
    /**
     * In-memory copy of the merged calendar with id 0. The local push toggle edits only this copy,
     * which onStop writes to the database. The theme color is instead written as soon as it is
     * picked.
     */
    private OvenCalendar mMergedCalendar;
    /**
     * Set when a theme color is saved from this screen and cleared once onStop has logged it.
     */
    private boolean mColorChanged;
    /**
     * Unselected and selected text colors for the selector menus, resolved once in onCreate and
     * reused by every selector adapter.
     */
    private int mColorGray;
    private int mColorWhite;

    public static GlobalSettingTabFragment newInstance() {
        return new GlobalSettingTabFragment();
    }

    /**
     * Registers both presenters with the list that BaseFragment supplies, after calling super. The
     * memorial-day presenter is given this fragment.
     */
    @Override
    protected void initPresenters(List<Presenter> viewPresenterList) {
        super.initPresenters(viewPresenterList);

        mLanguageSettingPresenter = new LanguageSettingPresenter();
        viewPresenterList.add(mLanguageSettingPresenter);

        mMemorialdaySettingPresenter = new MemorialdaySettingPresenter(this);
        viewPresenterList.add(mMemorialdaySettingPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id 0 names the merged calendar throughout this class. The same load is repeated in
        // clickAppearanceColor, onActivityResult and logSettingUpdated to read the stored row
        // rather than this copy.
        mMergedCalendar = Models.mergedCalendars().load(0L);
        mColorWhite = AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(), R.color.oven_white);
        mColorGray = AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(), R.color.oven_gray_10);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_global_setting, container, false);
        // Binding must come first, because the update calls that follow read the bound fields.
        ButterKnife.bind(this, view);

        updateNotificationSection();
        updateAlarmSection();
        updateAppearanceSection();

        // Listeners are attached after the sections are drawn. The update methods call setChecked,
        // and a listener present at that point would fire for every switch whose stored value
        // differs from its initial state, saving it again and sending a tracking event on each
        // screen open.
        setNotificationListeners();

        return view;
    }

    private void setNotificationListeners() {
        // 通知設定(すべて)
        mNotificationGlobalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning push alerts off also disables the vibration, local calendar and
                // today-alarm rows, which is why both sections are redrawn.
                AppManager.getInstance().setPushAlertEnabled(isChecked);
                updateNotificationSection();
                updateAlarmSection();
                newTrackingBuilder(TrackingAction.NOTIFICATION).addParam("value", isChecked).log();
            }
        });
        mNotificationVibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppManager.getInstance().setVibrationEnabled(isChecked);
                updateNotificationSection();
                newTrackingBuilder(TrackingAction.VIBE).addParam("value", isChecked).log();
            }
        });
        mNotificationLocalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the local switch on needs calendar read permission. When
                // requestReadCalendar returns false, the switch is set back off. That
                // setChecked(false) runs this listener again with false, which stores false in
                // mMergedCalendar and redraws.
                if (isChecked && !PermissionManager.getInstance().requestReadCalendar()) {
                    mNotificationLocalSwitch.setChecked(false);
                    return;
                }
                // Only the in-memory copy changes here. onStop writes it, and logSettingUpdated
                // reports it as a notice change by comparing the copy with the stored row.
                mMergedCalendar.setPushAlert(isChecked);
                updateNotificationSection();
            }
        });

        // TodayPush
        mAlarmTodaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppManager.getInstance().setTodayPush(isChecked);
                // The redraw matters because the no-event switch and the alarm time row are
                // enabled only while the today alarm is on.
                updateAlarmSection();

            }
        });
        mAlarmTodayNoEventSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppManager.getInstance().setTodayPushNoEvent(isChecked);
                updateAlarmSection();
            }
        });
    }

    @Override
    public void onStop() {
        // Order matters. Logging compares the stored row with mMergedCalendar, so it must run
        // before updateToDB below makes them equal. mColorChanged is cleared afterwards so the
        // next visit starts unflagged.
        logSettingUpdated();
        mColorChanged = false;

        Models.devices().syncIfNeed(new ResponseListener(null, true));
        // Persists the in-memory copy, including the local push alert flag set by its switch.
        Models.mergedCalendars().updateToDB(mMergedCalendar);

        super.onStop();
    }

    /**
     * Each toggle reads the stored setting rather than the switch and sets the switch to the
     * opposite. Because the switch then changes state, its change listener does the saving and
     * redrawing. Example: push alerts are stored as on, so a row tap calls setChecked(false), and
     * the listener saves false.
     */
    public void toggleNotificationGlobal() {
        mNotificationGlobalSwitch.setChecked(!isPushAlertOn());
    }

    public void toggleNotificationVibration() {
        mNotificationVibrationSwitch.setChecked(!isVibrationOn());
    }

    /**
     * Reads the in-memory calendar copy, because that is where the local switch listener writes.
     */
    public void toggleNotificationLocal() {
        mNotificationLocalSwitch.setChecked(!mMergedCalendar.getPushAlert());
    }

    public void toggleAlarmToday() {
        mAlarmTodaySwitch.setChecked(!AppManager.getInstance().getTodayPush());
    }

    public void toggleTodayAlarmNoEvent() {
        mAlarmTodayNoEventSwitch.setChecked(!AppManager.getInstance().getTodayPushNoEvent());
    }

    public void clickTodayAlarmTime() {
        TodayAlarmPickerDialogFragment f = TodayAlarmPickerDialogFragment.newInstance();
        // Setting this fragment as target routes the picker's result to onActivityResult with
        // REQUEST_CODE_TODAY_ALARM. The dialog is not shown when getFragmentManager returns null.
        f.setTargetFragment(this, REQUEST_CODE_TODAY_ALARM);
        if (getFragmentManager() != null) {
            f.show(getFragmentManager(), "today_alarm_picker");
        }
    }

    public void clickAppearanceColor() {
        // The picker starts from the color of the stored row, loaded fresh rather than taken from
        // mMergedCalendar. The two match, because onActivityResult writes a picked color to both.
        ColorPickerModalSheetDialogFragment f = ColorPickerModalSheetDialogFragment.newInstance(Models.mergedCalendars().load(0L).getColor());
        f.setTargetFragment(this, REQUEST_CODE_COLOR);
        if (getFragmentManager() == null) {
            return;
        }
        f.show(getFragmentManager(), "color_select");
    }

    /**
     * Redraws the notification rows from AppManager and mMergedCalendar. The vibration and local
     * rows, with their labels and switches, are enabled only while push alerts are on. Each
     * setChecked here passes the value that a listener has just saved, so it does not fire the
     * listener again.
     */
    protected void updateNotificationSection() {
        int baseColor = getBaseColor();

        // 通知設定セクション
        mNotificationSectionContainer.setBaseColor(baseColor);
        // 通知設定(すべて)
        mNotificationGlobalContainer.setSelected(isPushAlertOn());
        mNotificationGlobalSwitch.setBaseColor(baseColor);
        mNotificationGlobalSwitch.setChecked(isPushAlertOn());
        // 通知設定(バイブレーション)
        mNotificationVibrationContainer.setSelected(isVibrationOn());
        mNotificationVibrationContainer.setEnabled(isPushAlertOn());
        mNotificationVibrationText.setEnabled(isPushAlertOn());
        mNotificationVibrationSwitch.setBaseColor(baseColor);
        mNotificationVibrationSwitch.setChecked(isVibrationOn());
        mNotificationVibrationSwitch.setEnabled(isPushAlertOn());
        // 通知設定(ローカルカレンダー)
        mNotificationLocalContainer.setSelected(mMergedCalendar.getPushAlert());
        mNotificationLocalContainer.setEnabled(isPushAlertOn());
        mNotificationLocalText.setEnabled(isPushAlertOn());
        mNotificationLocalSwitch.setBaseColor(baseColor);
        mNotificationLocalSwitch.setChecked(mMergedCalendar.getPushAlert());
        mNotificationLocalSwitch.setEnabled(isPushAlertOn());
    }

    protected void updateAlarmSection() {
        int baseColor = getBaseColor();
        // The time icon uses a state list of gray and the base color, and it switches between them
        // through the selected state set at the end of this method.
        ColorStateList selectColorStateList = ColorUtils.getSelectColorStateList(getContext(), AndroidCompatUtils.getResourceColor(getActivity().getApplicationContext(), R.color.oven_gray_10), baseColor);

        // アラームセクション
        mAlarmSectionContainer.setBaseColor(baseColor);
        // 今日のお知らせ
        mAlarmTodayContainer.setSelected(AppManager.getInstance().getTodayPush());
        mAlarmTodayContainer.setEnabled(isPushAlertOn());
        mAlarmTodayText.setEnabled(isPushAlertOn());
        mAlarmTodaySwitch.setBaseColor(baseColor);
        mAlarmTodaySwitch.setChecked(AppManager.getInstance().getTodayPush());
        mAlarmTodaySwitch.setEnabled(isPushAlertOn());
        mAlarmTodayNoEventContainer.setSelected(AppManager.getInstance().getTodayPushNoEvent());
        // These rows depend on the today container's selected state, which was just set from
        // getTodayPush. The container must therefore be updated before them.
        mAlarmTodayNoEventContainer.setEnabled(isPushAlertOn() && mAlarmTodayContainer.isSelected());
        mAlarmTodayNoEventText.setEnabled(isPushAlertOn() && mAlarmTodayContainer.isSelected());
        mAlarmTodayNoEventSwitch.setBaseColor(baseColor);
        mAlarmTodayNoEventSwitch.setChecked(AppManager.getInstance().getTodayPushNoEvent());
        mAlarmTodayNoEventSwitch.setEnabled(isPushAlertOn() && mAlarmTodayContainer.isSelected());
        // 今日のお知らせ時間
        mTodayAlarmTimeContainer.setEnabled(isPushAlertOn() && mAlarmTodayContainer.isSelected());
        mTodayAlarmTimeText.setEnabled(isPushAlertOn() && mAlarmTodayContainer.isSelected());
        mTodayAlarmTimeSelected.setEnabled(isPushAlertOn() && mAlarmTodayContainer.isSelected());
        // The stored time counts minutes after midnight and is split into hours and zero-padded
        // minutes. For example, 545 becomes 9:05 and 1230 becomes 20:30.
        int todayPushTime = AppManager.getInstance().getTodayPushTime();
        String todayPushTimeString = OvenTextUtils.format("%d:%02d", todayPushTime / 60, todayPushTime % 60);
        // The formatted time is inserted into the global_setting_today_alarm string resource.
        mTodayAlarmTimeSelected.setText(String.format(getString(R.string.global_setting_today_alarm), todayPushTimeString));
        mTodayAlarmTimeIcon.setTextColor(selectColorStateList);
        mTodayAlarmTimeIcon.setSelected(isPushAlertOn() && mAlarmTodayContainer.isSelected());
    }

    /**
     * Recolors the appearance section, rebuilds every selector from stored settings, and passes
     * the base color to both presenters. It runs from onCreateView and again after each theme
     * color change.
     */
    protected void updateAppearanceSection() {
        int baseColor = getBaseColor();

        // 見た目セクション
        mAppearanceSectionContainer.setBaseColor(baseColor);
        // テーマカラー
        mAppearanceColorSelected.getBackground().setColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP);
        mAppearanceColorIcon.setTextColor(baseColor);
        // 一週間の始まり
        setupWeekSelector();
        // 過去の予定
        setupEventHistorySelector();
        // 旧暦
        setupLunarSelector();
        // 六曜
        setupRokuyoSelector();
        // 週数
        setupWeeknumSelector();

        // 写真提案
        setupPicSuggestSelector();
        // 登録記念日
        mMemorialdaySettingPresenter.setBaseColor(baseColor);
        // 言語
        mLanguageSettingPresenter.setBaseColor(baseColor);

    }

    /**
     * Configures a single-choice tab selector with the given labels and initial index. Each item
     * is drawn with gray text that turns white when it is selected.
     */
    private void setupSelectionTab(SelectionViewSwitchTab selector, String[] menus, int selectedMenuIndex, SelectableGridLayout.OnMenuSelectedListener listener) {
        int baseColor = getBaseColor();
        selector.setCanMultiSelect(false);
        selector.setDrawBorder(false);
        selector.setDrawRectBorder(true);
        selector.setBaseColor(baseColor);
        selector.setBackgroundResource(2131099876);
        selector.setAdapter(new SelectableGridLayout.MenuAdapter(getActivity(), menus, mColorGray, mColorWhite) {
            @Override
            public int getVerticalPadding() {
                return getResources().getDimensionPixelSize(R.dimen.global_setting_selector_padding_vertical);
            }

            @SuppressLint("ViewHolder")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewGroup viewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_global_setting_selection, parent, false);
                int verticalPadding = getVerticalPadding();
                viewGroup.setPadding(0, verticalPadding, 0, verticalPadding);
                TextView textView = (TextView) viewGroup.findViewById(R.id.menu_label);
                textView.setText(menus[position]);
                textView.setTextColor(ColorUtils.getSelectColorStateList(getContext(), mColorGray, mColorWhite));
                return viewGroup;
            }
        });
        // The listener is removed before setSelected. If setSelected notifies the listener, the
        // initial selection, including a rebuild after a color change, will therefore neither save
        // the setting nor log again. The real listener is attached last.
        selector.setOnMenuSelectedListener(null);
        selector.setSelected(selectedMenuIndex, true);
        selector.setNotifySameItemSelected(true);
        selector.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.toggle_switch_stroke_width));
        selector.setOnMenuSelectedListener(listener);
    }

    private void setupWeekSelector() {

        // labels for Sunday and Saturday
        String[] menus = new String[]{CalendarUtils.getWeekdayLabels(AppServices.getLocaleManager().getCurrentLocale())[1],
                CalendarUtils.getWeekdayLabels(AppServices.getLocaleManager().getCurrentLocale())[7]};

        // Any stored value other than Saturday selects the Sunday tab. An unexpected setting such
        // as Monday therefore shows as Sunday until the user picks again.
        int selectedMenuIndex = AppManager.getInstance().getFirstDayOfWeekSetting() != Calendar.SATURDAY ? 0 : 1;
        setupSelectionTab(mAppearanceWeekSelector, menus, selectedMenuIndex, new SelectableGridLayout.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int selectedMenu, boolean[] allMenuStatus) {
                // Tab 1 maps back to Saturday and tab 0 to Sunday, mirroring the index chosen
                // above.
                int firstDayOfWeek = selectedMenu == 1 ? Calendar.SATURDAY : Calendar.SUNDAY;
                AppManager.getInstance().setFirstDayOfWeekSetting(firstDayOfWeek);
                WidgetUtils.createDays(getBaseActivity().getBaseContext(), 1);
                newTrackingBuilder(TrackingAction.STARTDAY).addParam("day", CalendarUtils.formatTrackingWeekday(firstDayOfWeek)).log();
            }
        });
    }

    private void setupEventHistorySelector() {
        String[] menuArray = new String[]{getResources().getString(R.string.global_setting_menu_show),
                getResources().getString(R.string.global_setting_menu_hide)};
        // Tab 0 means show and tab 1 means hide. The same mapping holds in the picture-suggestion,
        // lunar, rokuyo and weeknum selectors.
        int selectIndex = AppManager.getInstance().isEventHistoryEnabled() ? 0 : 1;
        setupSelectionTab(mAppearanceEventHistorySelector, menuArray, selectIndex, new SelectableGridLayout.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int selectedMenu, boolean[] allMenuStatus) {
                boolean enabled = selectedMenu == 0;
                AppManager.getInstance().setEventHistoryEnabled(enabled);
            }
        });
    }

    private void setupPicSuggestSelector() {

        String[] menuArray = new String[]{getResources().getString(R.string.global_setting_menu_show),
                getResources().getString(R.string.global_setting_menu_hide)};
        int selectIndex = AppManager.getInstance().isPicSuggestEnabled() ? 0 : 1;
        // Like the event history selector, this one saves the choice without sending a tracking
        // event.
        setupSelectionTab(mAppearancePicSuggestSelector, menuArray, selectIndex, (selectedMenu, allMenuStatus) -> {
            boolean enabled = selectedMenu == 0;
            AppManager.getInstance().setPicSuggestEnabled(enabled);

        });
    }

    private void setupLunarSelector() {
        String[] menuArray = new String[]{getResources().getString(R.string.global_setting_menu_show),
                getResources().getString(R.string.global_setting_menu_hide)};
        int selectIndex = AppManager.getInstance().isOldCalendarEnabled() ? 0 : 1;
        setupSelectionTab(mAppearanceLunarSelector, menuArray, selectIndex, new SelectableGridLayout.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int selectedMenu, boolean[] allMenuStatus) {
                boolean enabled = selectedMenu == 0;
                AppManager.getInstance().setOldCalendarEnabled(enabled);

                newTrackingBuilder(TrackingAction.CHINESE_CALENDAR).addParam("value", enabled).log();
            }
        });
    }

    private void setupRokuyoSelector() {
        // When the language is not Japanese, the row is hidden and its selector is left
        // unconfigured, with no listener set by this method.
        if (!AppServices.getLocaleManager().isLanguageJp()) {
            mAppearanceRokuyoContainer.setVisibility(View.GONE);
        } else {
            mAppearanceRokuyoContainer.setVisibility(View.VISIBLE);
            String[] menuArray = new String[]{getResources().getString(R.string.global_setting_menu_show),
                    getResources().getString(R.string.global_setting_menu_hide)};
            int selectIndex = AppManager.getInstance().isRokuyoCalendarEnabled() ? 0 : 1;
            setupSelectionTab(mAppearanceRokuyoSelector, menuArray, selectIndex, new SelectableGridLayout.OnMenuSelectedListener() {
                @Override
                public void onMenuSelected(int selectedMenu, boolean[] allMenuStatus) {
                    boolean enabled = selectedMenu == 0;
                    AppManager.getInstance().setRokuyoCalendarEnabled(enabled);
                    newTrackingBuilder(TrackingAction.ROKUYO).addParam("value", enabled).log();
                }
            });
        }
    }

    private void setupWeeknumSelector() {
        String[] menuArray = new String[]{getResources().getString(R.string.global_setting_menu_show),
                getResources().getString(R.string.global_setting_menu_hide)};
        int selectIndex = AppManager.getInstance().isWeeknumCalendarEnabled() ? 0 : 1;
        setupSelectionTab(mAppearanceWeeknumSelector, menuArray, selectIndex, new SelectableGridLayout.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int selectedMenu, boolean[] allMenuStatus) {
                boolean enabled = selectedMenu == 0;
                AppManager.getInstance().setWeeknumCalendarEnabled(enabled);
                newTrackingBuilder(TrackingAction.WEEK_NUM).addParam("value", enabled).log();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The memorial-day presenter's country dialog answers here too.
        mMemorialdaySettingPresenter.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_COLOR:
                if (resultCode == Activity.RESULT_OK) {
                    int colorId = data.getIntExtra(ColorThemeDialogFragment.EXTRA_SELECTED_COLOR, -1);
                    // A missing extra yields -1, and the result is then ignored.
                    if (colorId != -1) {
                        mMergedCalendar.setColor(colorId);
                        // The color is saved immediately rather than waiting for onStop. Only the
                        // color is written to the stored row, so other unsaved changes stay pending.
                        OvenCalendar storedCalendar = Models.mergedCalendars().load(0L);
                        storedCalendar.setColor(colorId);
                        Models.mergedCalendars().updateToDB(storedCalendar);
                        // The stored row already holds the new color, so logSettingUpdated can no
                        // longer see a difference. This flag makes it report the color change
                        // anyway.
                        mColorChanged = true;
                        // Subscribers to MERGED_CALENDAR_UPDATED on the default EventBus are told
                        // of the change now, without waiting for onStop.
                        EventBus.getDefault().post(EBKey.MERGED_CALENDAR_UPDATED);
                        // All three sections are redrawn so that each one reapplies getBaseColor.
                        updateNotificationSection();
                        updateAlarmSection();
                        updateAppearanceSection();
                    }
                }
                break;
            case REQUEST_CODE_TODAY_ALARM:
                if (resultCode == Activity.RESULT_OK) {
                    // The fallback is 540 minutes, shown as 9:00, and is used when the picker
                    // result has no alarm_time extra.
                    int initTodayPushTime = 9 * 60; //9:00
                    int todayPushTime = data.getIntExtra("alarm_time", initTodayPushTime);
                    AppManager.getInstance().setTodayPushTime(todayPushTime);
                    // After the time is stored, TodayAlarm sets its next alarm, and the section is
                    // redrawn to show the new value, for example 9:30 for 570.
                    new TodayAlarm(getContext()).setNextAlarm();
                    updateAlarmSection();
                    newTrackingBuilder(TrackingAction.TODAY_ALARM).addParam("time", todayPushTime).log();
                }
                break;
        }
    }

    private boolean isPushAlertOn() {
        return AppManager.getInstance().isPushAlertEnabled();
    }

    private boolean isVibrationOn() {
        return AppManager.getInstance().isVibrationEnabled();
    }

    /**
     * Every tracking event from this screen uses the GLOBAL_SETTING page, except the one in
     * logSettingUpdated, which uses CALENDAR_SETTING_LOCAL.
     */
    private TrackingBuilder newTrackingBuilder(TrackingAction action) {
        return new TrackingBuilder(TrackingPage.GLOBAL_SETTING, action);
    }

    /**
     * Logs whether the color and push alert differ between the stored row and the in-memory copy.
     * It reports true only for fields that changed. Color is compared with equals, or reported as
     * changed when it was already saved from this screen, and push alert by value.
     */
    public void logSettingUpdated() {
        // Example: if the local push switch went from off to on, the stored row still reads false
        // while the copy reads true, so notice is logged as true.
        OvenCalendar mergedCalendarOrig = Models.mergedCalendars().load(0L);
        new TrackingBuilder(TrackingPage.CALENDAR_SETTING_LOCAL, TrackingAction.SAVE)
                .addParam("color", mColorChanged || !mergedCalendarOrig.getColor().equals(mMergedCalendar.getColor()))
                .addParam("notice", mergedCalendarOrig.getPushAlert() != mMergedCalendar.getPushAlert())
                .log();
    }
}
