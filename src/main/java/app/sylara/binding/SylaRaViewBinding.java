/*
 * Abstract binding for R.layout.vertical_calendar_view, a <merge> layout whose top-level views
 * have no single root of their own. It exposes the calendar's grids, day headers, event views,
 * all-day controls, dividers, flag Groups and now marker as final fields. bind forwards to
 * ViewDataBinding's layout-based lookup. The inflate overloads instead inflate the layout into a
 * parent, collect the views it added and build SylaRaViewBindingImpl from them directly. The
 * one-argument inflate uses a throwaway ConstraintLayout parent, so the views it returns are
 * detached and the caller must add them to a hierarchy.
 */
package app.sylara.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.sylara.CalendarAllDayEventsView;
import works.jubilee.timetree.sylara.CalendarEventsView;
import works.jubilee.timetree.sylara.CalendarVerticalDaysView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyGridView;
import works.jubilee.timetree.sylara.CalendarVerticalHourlyView;
import works.jubilee.timetree.sylara.CalendarVerticalVerticalGridView;

public abstract class SylaRaViewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton allDayEventsExpand;

  @NonNull
  public final Group allDayEventsFlag;

  @NonNull
  public final MaterialTextView allDayEventsLabel;

  @NonNull
  public final CalendarAllDayEventsView alldayEvents;

  @NonNull
  public final View alldayEventsBg;

  @NonNull
  public final CalendarVerticalDaysView days;

  @NonNull
  public final Group daysLabelFlag;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialDivider dividerDays;

  @NonNull
  public final CalendarEventsView events;

  @NonNull
  public final CalendarVerticalHourlyGridView horizontalGrid;

  @NonNull
  public final CalendarVerticalHourlyView hourly;

  @NonNull
  public final Group hourlyFlag;

  @NonNull
  public final ImageView nowMarker;

  @NonNull
  public final CalendarVerticalVerticalGridView verticalGrid;

  /**
   * Each argument is stored unchanged; the Impl passes them in the order its bindings array slots
   * dictate, with 0 as _localFieldCount.
   */
  protected SylaRaViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton allDayEventsExpand, Group allDayEventsFlag,
      MaterialTextView allDayEventsLabel, CalendarAllDayEventsView alldayEvents,
      View alldayEventsBg, CalendarVerticalDaysView days, Group daysLabelFlag,
      MaterialDivider divider, MaterialDivider dividerDays, CalendarEventsView events,
      CalendarVerticalHourlyGridView horizontalGrid, CalendarVerticalHourlyView hourly,
      Group hourlyFlag, ImageView nowMarker, CalendarVerticalVerticalGridView verticalGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allDayEventsExpand = allDayEventsExpand;
    this.allDayEventsFlag = allDayEventsFlag;
    this.allDayEventsLabel = allDayEventsLabel;
    this.alldayEvents = alldayEvents;
    this.alldayEventsBg = alldayEventsBg;
    this.days = days;
    this.daysLabelFlag = daysLabelFlag;
    this.divider = divider;
    this.dividerDays = dividerDays;
    this.events = events;
    this.horizontalGrid = horizontalGrid;
    this.hourly = hourly;
    this.hourlyFlag = hourlyFlag;
    this.nowMarker = nowMarker;
    this.verticalGrid = verticalGrid;
  }

  public static SylaRaViewBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SylaRaViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SylaRaViewBinding bind(@NonNull View root, Object component) {
    // The cast holds only for views whose layout is R.layout.vertical_calendar_view.
    return (SylaRaViewBinding)bind(component, root, R.layout.vertical_calendar_view);
  }

  @Deprecated
  @NonNull
  public static SylaRaViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // DataBindingUtil's mapper holds none of the app module's layouts, so the views that the <merge> layout adds to root
    // are bound by the layout's own Impl.
    int start = root.getChildCount();
    inflater.inflate(R.layout.vertical_calendar_view, root, attachToRoot);
    // Only children added by this inflate are taken. For example, if root held 2 views before and
    // 17 after, roots gets the 15 at indices 2 to 16, in the order the layout adds them.
    View[] roots = new View[root.getChildCount() - start];
    for (int i = 0; i < roots.length; i++) roots[i] = root.getChildAt(start + i);
    // The component is cast to DataBindingComponent, so a non-null object of any other type throws
    // ClassCastException here.
    return new SylaRaViewBindingImpl((DataBindingComponent) component, roots);
  }

  @NonNull
  public static SylaRaViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent goes through the overload below, which supplies the temporary
    // ConstraintLayout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SylaRaViewBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A <merge> layout needs a parent, so the views are inflated into a temporary ConstraintLayout
    // (the parent the layout is written for, so the views keep their constraints) and detached
    // from it once bound.
    ConstraintLayout parent = new ConstraintLayout(inflater.getContext());
    SylaRaViewBinding binding = inflate(inflater, parent, true, component);
    // Removing the views leaves the binding's field references intact and frees each view to be
    // added to another parent. Without this step, adding them elsewhere would throw, because they
    // would still have a parent.
    parent.removeAllViews();
    return binding;
  }
}
