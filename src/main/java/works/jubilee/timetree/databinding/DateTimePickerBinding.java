/*
 * Declares the view fields of the date-and-time picker layout: a number picker for each of year,
 * month, day, hour, minute and AM/PM, plus five separator views. Subclasses supply the binding
 * logic. The static methods here only find or inflate the view_date_time_picker layout through
 * ViewDataBinding. Every overload without a component argument forwards to the matching overload
 * with DataBindingUtil's default component. As a result, every creation path ends in either
 * ViewDataBinding.bind or inflateInternal.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.CustomNumberPicker;

public abstract class DateTimePickerBinding extends ViewDataBinding {
  @NonNull
  public final CustomNumberPicker amPmPicker;

  @NonNull
  public final View amPmSeparator;

  @NonNull
  public final CustomNumberPicker dayPicker;

  @NonNull
  public final View daySeparator;

  @NonNull
  public final CustomNumberPicker hourPicker;

  @NonNull
  public final CustomNumberPicker minutePicker;

  @NonNull
  public final CustomNumberPicker monthPicker;

  @NonNull
  public final View monthSeparator;

  @NonNull
  public final View timeSeparator;

  @NonNull
  public final CustomNumberPicker yearPicker;

  @NonNull
  public final View yearSeparator;

  /**
   * _localFieldCount goes straight to the base class. The view arguments are stored as given, with
   * no null checks.
   */
  protected DateTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomNumberPicker amPmPicker, View amPmSeparator, CustomNumberPicker dayPicker,
      View daySeparator, CustomNumberPicker hourPicker, CustomNumberPicker minutePicker,
      CustomNumberPicker monthPicker, View monthSeparator, View timeSeparator,
      CustomNumberPicker yearPicker, View yearSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amPmPicker = amPmPicker;
    this.amPmSeparator = amPmSeparator;
    this.dayPicker = dayPicker;
    this.daySeparator = daySeparator;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.monthPicker = monthPicker;
    this.monthSeparator = monthSeparator;
    this.timeSeparator = timeSeparator;
    this.yearPicker = yearPicker;
    this.yearSeparator = yearSeparator;
  }

  public static DateTimePickerBinding bind(@NonNull View view) {
    // Binds an already-inflated view using the app-wide default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DateTimePickerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // ViewDataBinding uses the layout id to choose which binding class to create. The cast assumes
    // the view is the root of view_date_time_picker.
    return (DateTimePickerBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.view_date_time_picker);
  }

  @Deprecated
  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot only matters when root is non-null. With a null root the result is left
    // detached.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.view_date_time_picker, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false for attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attaching, so the returned root stands alone until the caller adds it
    // somewhere.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.view_date_time_picker, null, false, bindingComponent);
  }
}
