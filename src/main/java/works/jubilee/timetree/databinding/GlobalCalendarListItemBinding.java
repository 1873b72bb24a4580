/*
 * Binds LayoutIds.view_global_calendar_list_item to a typed object holding three views: a
 * CalendarListItemView, an AppCompatRadioButton and a ColorCheckBox. Each public factory either
 * wraps an existing view through ViewDataBinding.bind or inflates a new one through
 * inflateInternal, always with that same layout id. The non-deprecated overloads add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that do the work.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.CalendarListItemView;
import works.jubilee.timetree.ui.common.ColorCheckBox;

public abstract class GlobalCalendarListItemBinding extends ViewDataBinding {

  @NonNull
  public final CalendarListItemView calendarItem;

  @NonNull
  public final AppCompatRadioButton checkBox;

  @NonNull
  public final ColorCheckBox checkBoxMulti;

  /**
   * Subclasses supply all three views, already looked up in the layout; the fields are final, so
   * they are set once here and must not be null.
   */
  protected GlobalCalendarListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarListItemView calendarItem, AppCompatRadioButton checkBox,
      ColorCheckBox checkBoxMulti) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarItem = calendarItem;
    this.checkBox = checkBox;
    this.checkBoxMulti = checkBoxMulti;
  }

  public static GlobalCalendarListItemBinding bind(@NonNull View view) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GlobalCalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be non-null and the inflated row is added to it;
    // otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GlobalCalendarListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view came from a different layout, because the binding class is chosen
    // from the layout id.
    return (GlobalCalendarListItemBinding)bind(component, view, LayoutIds.view_global_calendar_list_item);
  }

  @Deprecated
  @NonNull
  public static GlobalCalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (GlobalCalendarListItemBinding)inflateInternal(inflater, LayoutIds.view_global_calendar_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static GlobalCalendarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GlobalCalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the row is neither attached nor given parent layout params;
    // the caller adds it, for example through a list adapter.
    return (GlobalCalendarListItemBinding)inflateInternal(inflater, LayoutIds.view_global_calendar_list_item, null, false, component);
  }
}
