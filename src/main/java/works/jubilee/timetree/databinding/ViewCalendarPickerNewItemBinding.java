/*
 * Abstract data-binding base for the calendar picker's new-item row, exposing a text view, an icon
 * text view and a radio button. It also holds a protected view model field: the abstract
 * setViewModel is left to a subclass to store and apply, and getViewModel reads the field back.
 * The factories follow the usual pattern. The undeprecated ones pass the default component to
 * deprecated overloads, which inflate or bind view_calendar_picker_new_item through
 * ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel;

public abstract class ViewCalendarPickerNewItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView createButtonText;

  @NonNull
  public final IconTextView plusIcon;

  @NonNull
  public final AppCompatRadioButton radioButton;

  /**
   * The field is protected so a subclass's setViewModel can store the model; until then it stays
   * null.
   */
  protected CalendarPickerViewModel mViewModel;

  protected ViewCalendarPickerNewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView createButtonText, IconTextView plusIcon,
      AppCompatRadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createButtonText = createButtonText;
    this.plusIcon = plusIcon;
    this.radioButton = radioButton;
  }

  @NonNull
  public static ViewCalendarPickerNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCalendarPickerNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the row comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewCalendarPickerNewItemBinding bind(@NonNull View view) {
    // Binds an existing row view with the default component; this method is not marked non-null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCalendarPickerNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library returning a binding made for view_calendar_picker_new_item.
    return (ViewCalendarPickerNewItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_calendar_picker_new_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewCalendarPickerNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewCalendarPickerNewItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_calendar_picker_new_item, null, false, component);
  }

  @Deprecated
  public static ViewCalendarPickerNewItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding by layout id lets the library choose the binding class registered for this row
    // layout.
    return (ViewCalendarPickerNewItemBinding)ViewDataBinding.bind(component, view, LayoutIds.view_calendar_picker_new_item);
  }

  /**
   * A subclass decides how a new model is stored and how the row is rebound.
   */
  public abstract void setViewModel(@Nullable CalendarPickerViewModel viewModel);

  public CalendarPickerViewModel getViewModel() {
    // Returns the last stored model, or null if none has been set.
    return mViewModel;
  }
}
