/*
 * Holds typed references to the views of the dialog_today_alarm_settings layout, plus the
 * TodayPushViewModel set on it. The views are switches, containers and texts for a today alarm,
 * its no-event and only-attended options, and a time row with an icon and the selected time. A
 * concrete subclass passes the views through the protected constructor and implements
 * setViewModel; callers obtain instances through the static inflate and bind methods, whose short
 * overloads pass the default DataBindingComponent to the deprecated ones.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.globalsetting.TodayPushViewModel;

public abstract class TodayAlarmSettingsDialogBinding extends ViewDataBinding {
    @NonNull
    public final SwitchMaterial alarmTodayCheck;
    @NonNull
    public final LinearLayout alarmTodayContainer;
    @NonNull
    public final SwitchMaterial alarmTodayNoEventCheck;
    @NonNull
    public final LinearLayout alarmTodayNoEventContainer;
    @NonNull
    public final TextView alarmTodayNoEventText;
    @NonNull
    public final SwitchMaterial alarmTodayOnlyAttendedCheck;
    @NonNull
    public final LinearLayout alarmTodayOnlyAttendedContainer;
    @NonNull
    public final TextView alarmTodayOnlyAttendedText;
    @NonNull
    public final TextView alarmTodayText;
    @NonNull
    public final LinearLayout alarmTodayTimeContainer;
    @NonNull
    public final IconTextView alarmTodayTimeIcon;
    @NonNull
    public final TextView alarmTodayTimeSelected;
    @NonNull
    public final TextView alarmTodayTimeText;
    @NonNull
    public final TextView title;
    /**
     * Set by the subclass and read back by getViewModel; null until a model is stored.
     */
    protected TodayPushViewModel mViewModel;

    /**
     * _localFieldCount is passed to ViewDataBinding for its observable registrations; the fourteen
     * views are kept unchanged in the same-named public fields.
     */
    protected TodayAlarmSettingsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchMaterial alarmTodayCheck
        , LinearLayout alarmTodayContainer
        , SwitchMaterial alarmTodayNoEventCheck
        , LinearLayout alarmTodayNoEventContainer
        , TextView alarmTodayNoEventText
        , SwitchMaterial alarmTodayOnlyAttendedCheck
        , LinearLayout alarmTodayOnlyAttendedContainer
        , TextView alarmTodayOnlyAttendedText
        , TextView alarmTodayText
        , LinearLayout alarmTodayTimeContainer
        , IconTextView alarmTodayTimeIcon
        , TextView alarmTodayTimeSelected
        , TextView alarmTodayTimeText
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmTodayCheck = alarmTodayCheck;
        this.alarmTodayContainer = alarmTodayContainer;
        this.alarmTodayNoEventCheck = alarmTodayNoEventCheck;
        this.alarmTodayNoEventContainer = alarmTodayNoEventContainer;
        this.alarmTodayNoEventText = alarmTodayNoEventText;
        this.alarmTodayOnlyAttendedCheck = alarmTodayOnlyAttendedCheck;
        this.alarmTodayOnlyAttendedContainer = alarmTodayOnlyAttendedContainer;
        this.alarmTodayOnlyAttendedText = alarmTodayOnlyAttendedText;
        this.alarmTodayText = alarmTodayText;
        this.alarmTodayTimeContainer = alarmTodayTimeContainer;
        this.alarmTodayTimeIcon = alarmTodayTimeIcon;
        this.alarmTodayTimeSelected = alarmTodayTimeSelected;
        this.alarmTodayTimeText = alarmTodayTimeText;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable TodayPushViewModel viewModel);

    /**
     * Returns whatever is in mViewModel, which stays null until the subclass stores a model.
     */
    public @Nullable TodayPushViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TodayAlarmSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // returned view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TodayAlarmSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TodayAlarmSettingsDialogBinding bind(@NonNull View view) {
        // For a view already inflated from dialog_today_alarm_settings; uses the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TodayAlarmSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by its id and returns the binding created for it,
        // typed as this class.
        return ViewDataBinding.<TodayAlarmSettingsDialogBinding>inflateInternal(inflater, LayoutIds.dialog_today_alarm_settings, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static TodayAlarmSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TodayAlarmSettingsDialogBinding>inflateInternal(inflater, LayoutIds.dialog_today_alarm_settings, null, false, component);
    }
    @Deprecated
    public static TodayAlarmSettingsDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the binder pick the binding class; the cast holds only when view came
        // from dialog_today_alarm_settings.
        return (TodayAlarmSettingsDialogBinding)bind(component, view, LayoutIds.dialog_today_alarm_settings);
    }
}
