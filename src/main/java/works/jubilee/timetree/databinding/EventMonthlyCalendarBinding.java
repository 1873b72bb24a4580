/*
 * Exposes four views of the monthly calendar event layout as typed fields, along with static ways
 * to get the binding, either by wrapping a view that is already inflated or by inflating the
 * layout. Each overload without a component argument supplies DataBindingUtil's default component
 * and forwards to a deprecated overload. That overload passes view_event_monthly_calendar to the
 * ViewDataBinding helpers and casts the result to this type. The class declares no bound
 * variables.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class EventMonthlyCalendarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout alldayContainer;

  @NonNull
  public final ViewPager calMonthlyPager;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout lunarContainer;

  /**
   * ViewDataBinding's constructor first records the component, the root view and the number of
   * observed local fields, and then the view arguments are stored as final fields.
   */
  protected EventMonthlyCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alldayContainer, ViewPager calMonthlyPager, TextView date,
      LinearLayout lunarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alldayContainer = alldayContainer;
    this.calMonthlyPager = calMonthlyPager;
    this.date = date;
    this.lunarContainer = lunarContainer;
  }

  public static EventMonthlyCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventMonthlyCalendarBinding bind(@NonNull View view,
      Object bindingComponent) {
    // The layout id is passed so that the runtime can match the view against
    // view_event_monthly_calendar, and the cast assumes that the binding it returns is of this
    // type.
    return (EventMonthlyCalendarBinding)bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.view_event_monthly_calendar);
  }

  @NonNull
  public static EventMonthlyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventMonthlyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated root is added to root; if it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventMonthlyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (EventMonthlyCalendarBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_event_monthly_calendar, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static EventMonthlyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a
    // hierarchy.
    return (EventMonthlyCalendarBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_event_monthly_calendar, null, false, bindingComponent);
  }
}
