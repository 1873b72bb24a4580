/*
 * Gives typed access to the time zone picker screen's views (toolbar, clearable text input,
 * divider and RecyclerView list) and holds a view model slot. A subclass stores the model in
 * mViewModel through setViewModel, and getViewModel reads it back. Each bind and inflate overload
 * uses the activity_time_zone_picker layout id and casts the result, using the default component
 * when none is given.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.timezonepicker.TimeZonePickerViewModel2;

public abstract class TimeZonePickerActivityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ClearableEditText input;

  @NonNull
  public final RecyclerView list;

  /**
   * Protected so the implementing subclass can assign it; this class only reads it.
   */
  protected TimeZonePickerViewModel2 mViewModel;

  @NonNull
  public final MaterialToolbar toolbar;

  protected TimeZonePickerActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialDivider divider, ClearableEditText input, RecyclerView list,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.input = input;
    this.list = list;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so storing the model and reacting to it are left to the implementing class.
   */
  public abstract void setViewModel(TimeZonePickerViewModel2 viewModel);

  public TimeZonePickerViewModel2 getViewModel() {
    // Returns null until setViewModel has stored a model.
    return mViewModel;
  }

  public static TimeZonePickerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimeZonePickerActivityBinding bind(@NonNull View view,
      Object bindingComponent) {
    // The result is cast to this type, so view must be the root of this layout.
    return (TimeZonePickerActivityBinding)bind(bindingComponent, view, LayoutIds.activity_time_zone_picker);
  }

  @NonNull
  public static TimeZonePickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent gives the layout params, and attachToParent decides whether the root is added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeZonePickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return (TimeZonePickerActivityBinding)inflateInternal(inflater, LayoutIds.activity_time_zone_picker, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static TimeZonePickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimeZonePickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // A null parent and false are fixed here, so the root gets no container params and is not
    // attached.
    return (TimeZonePickerActivityBinding)inflateInternal(inflater, LayoutIds.activity_time_zone_picker, null, false, bindingComponent);
  }
}
