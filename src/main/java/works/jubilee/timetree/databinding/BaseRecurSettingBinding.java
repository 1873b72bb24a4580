/*
 * Exposes the views of the dialog_recur_picker layout as typed fields, together with a
 * RecurPickerDialog variable that the layout can use. The views cover a frequency selector, an
 * interval entry, day-of-month and weekday-of-month options with their checkboxes, an end-date
 * option, a weekday selector and an expandable "more" area. A subclass supplies every view through
 * the protected constructor and decides in setDialog how the dialog value is stored and applied,
 * while getDialog only reads the protected mDialog field. The static bind and inflate methods
 * follow one pattern: the short forms use DataBindingUtil's default component and delegate to the
 * deprecated forms that pass dialog_recur_picker to ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.colorfulcheckbox.ColorfulCheckBox;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.eventedit.RecurPickerDialog;
import works.jubilee.timetree.ui.eventedit.RecurSelectionView;
import works.jubilee.timetree.ui.eventedit.WeekdaySelectionView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseRecurSettingBinding extends ViewDataBinding {
    @NonNull
    public final RecurSelectionView freqSelector;
    @NonNull
    public final TextView information;
    @NonNull
    public final EditText intervalNum;
    @NonNull
    public final LinearLayout intervalSetting;
    @NonNull
    public final TextView intervalText;
    @NonNull
    public final ColorfulCheckBox monthDayCheck;
    @NonNull
    public final LinearLayout monthDaySetting;
    @NonNull
    public final TextView monthDayText;
    @NonNull
    public final ColorfulCheckBox monthWeekdayCheck;
    @NonNull
    public final LinearLayout monthWeekdaySetting;
    @NonNull
    public final TextView monthWeekdayText;
    @NonNull
    public final LinearLayout moreButton;
    @NonNull
    public final LinearLayout moreContainer;
    @NonNull
    public final IconTextView moreIcon;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final ColorfulCheckBox untilCheck;
    @NonNull
    public final TextView untilCheckText;
    @NonNull
    public final TextView untilDate;
    @NonNull
    public final TextView untilDateText;
    @NonNull
    public final LinearLayout untilSetting;
    @NonNull
    public final WeekdaySelectionView weekdaySelector;
    /**
     * Stays null until a subclass writes it from setDialog, and getDialog returns it as it is, so
     * callers must handle null.
     */
    protected RecurPickerDialog mDialog;

    /**
     * The view arguments arrive in a fixed order and each one fills the field of the same name, so
     * a subclass must pass them in exactly this order. An out-of-order call that still matches the
     * parameter types would wire the wrong view into a field without any error.
     */
    protected BaseRecurSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecurSelectionView freqSelector, TextView information, EditText intervalNum,
            LinearLayout intervalSetting, TextView intervalText, ColorfulCheckBox monthDayCheck,
            LinearLayout monthDaySetting, TextView monthDayText,
            ColorfulCheckBox monthWeekdayCheck, LinearLayout monthWeekdaySetting,
            TextView monthWeekdayText, LinearLayout moreButton, LinearLayout moreContainer,
            IconTextView moreIcon, TextView moreText, ColorfulCheckBox untilCheck,
            TextView untilCheckText, TextView untilDate, TextView untilDateText,
            LinearLayout untilSetting, WeekdaySelectionView weekdaySelector) {
        super(_bindingComponent, _root, _localFieldCount);
        this.freqSelector = freqSelector;
        this.information = information;
        this.intervalNum = intervalNum;
        this.intervalSetting = intervalSetting;
        this.intervalText = intervalText;
        this.monthDayCheck = monthDayCheck;
        this.monthDaySetting = monthDaySetting;
        this.monthDayText = monthDayText;
        this.monthWeekdayCheck = monthWeekdayCheck;
        this.monthWeekdaySetting = monthWeekdaySetting;
        this.monthWeekdayText = monthWeekdayText;
        this.moreButton = moreButton;
        this.moreContainer = moreContainer;
        this.moreIcon = moreIcon;
        this.moreText = moreText;
        this.untilCheck = untilCheck;
        this.untilCheckText = untilCheckText;
        this.untilDate = untilDate;
        this.untilDateText = untilDateText;
        this.untilSetting = untilSetting;
        this.weekdaySelector = weekdaySelector;
    }

    /**
     * Left abstract so the subclass decides how the value is stored in mDialog and carried into
     * the layout. The parameter is nullable, so clearing the dialog with null is allowed.
     */
    public abstract void setDialog(@Nullable RecurPickerDialog dialog);

    @Nullable
    public RecurPickerDialog getDialog() {
        // Reads the field directly, with no check and no rebind.
        return mDialog;
    }

    public static BaseRecurSettingBinding bind(@NonNull View view) {
        // Same as the deprecated two-argument form, using the component set through
        // DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseRecurSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseRecurSettingBinding bind(@NonNull View view, Object bindingComponent) {
        // The view is bound as dialog_recur_picker, so it has to be that layout's root for the
        // cast to succeed.
        return (BaseRecurSettingBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.dialog_recur_picker);
    }

    @Deprecated
    @NonNull
    public static BaseRecurSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent, Object bindingComponent) {
        // With attachToParent false the container only supplies layout parameters, and the caller
        // adds the root itself.
        return (BaseRecurSettingBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_recur_picker, container, attachToParent, bindingComponent);
    }

    @NonNull
    public static BaseRecurSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseRecurSettingBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent)  {
        // A null container with attachToParent false gives a root that has no parent, left for the
        // caller to place.
        return (BaseRecurSettingBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_recur_picker, null, false, bindingComponent);
    }
}
