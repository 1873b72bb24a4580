/*
 * Gives typed access to the single year TextView of the year-select list item layout, built either
 * by binding an existing view or by inflating the layout. Every non-deprecated factory supplies
 * DataBindingUtil's default component and delegates to a component overload. That overload hands
 * the layout id to ViewDataBinding and casts the result, so the library picks the concrete
 * subclass from that id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class CalendarYearSelectListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView year;

  protected CalendarYearSelectListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.year = year;
  }

  public static CalendarYearSelectListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CalendarYearSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarYearSelectListItemBinding bind(@NonNull View view, Object component) {
    return (CalendarYearSelectListItemBinding)ViewDataBinding.bind(component, view, LayoutIds.view_calendar_year_select_list_item);
  }

  @Deprecated
  @NonNull
  public static CalendarYearSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root is still passed along so the inflated layout can take its
    // layout params from it; with true the new view is also added to root.
    return (CalendarYearSelectListItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_calendar_year_select_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CalendarYearSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarYearSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return (CalendarYearSelectListItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_calendar_year_select_list_item, null, false, component);
  }
}
