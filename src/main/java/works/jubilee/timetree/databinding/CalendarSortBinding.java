/*
 * Declares the typed view holder for the calendar sort screen: five non-null view references and
 * static factories that build or attach it for the single layout LayoutIds.fragment_calendar_sort.
 * Each non-deprecated factory passes DataBindingUtil's default component to its deprecated twin,
 * which does the real work through ViewDataBinding and casts the result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.calendarsort.SortableRecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CalendarSortBinding extends ViewDataBinding {
  @NonNull
  public final SortableRecyclerView calendarList;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final LinearLayout noCalendar;

  @NonNull
  public final ViewSwitcher rootContainer;

  @NonNull
  public final TextView text;

  /**
   * Subclasses supply the views already found in the inflated tree; the super call takes the
   * component, root view and the count of observed fields.
   */
  protected CalendarSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SortableRecyclerView calendarList, IconTextView icon, LinearLayout noCalendar,
      ViewSwitcher rootContainer, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarList = calendarList;
    this.icon = icon;
    this.noCalendar = noCalendar;
    this.rootContainer = rootContainer;
    this.text = text;
  }

  @NonNull
  public static CalendarSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalendarSortBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a container.
    return (CalendarSortBinding)
      ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_calendar_sort, null,
      false, component);
  }

  @NonNull
  public static CalendarSortBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalendarSortBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (CalendarSortBinding)
      ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_calendar_sort,
      root, attachToRoot, component);
  }

  public static CalendarSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarSortBinding bind(@NonNull View view, Object component) {
    // Binds a view tree that already exists; the cast assumes that view was inflated from
    // fragment_calendar_sort.
    return (CalendarSortBinding)bind(component, view, LayoutIds.fragment_calendar_sort);
  }
}
