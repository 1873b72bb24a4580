/*
 * Holds the views of the daily event priority pin list layout: a RecyclerView for the list and a
 * TextView for an error message. It offers static ways to create or attach that binding. Every
 * inflate and bind overload ends in ViewDataBinding with the
 * fragment_daily_event_priority_pin_list layout id, and the short forms fill in the default
 * binding component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DailyEventPriorityPinListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textError;

  /**
   * Subclasses pass in the views they found in the layout; the local field count tells the base
   * class how many observable slots they track.
   */
  protected DailyEventPriorityPinListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView textError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.textError = textError;
  }

  @NonNull
  public static DailyEventPriorityPinListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; when attachToRoot is true, the inflated layout is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DailyEventPriorityPinListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (DailyEventPriorityPinListBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_daily_event_priority_pin_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DailyEventPriorityPinListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached and no container layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DailyEventPriorityPinListBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return (DailyEventPriorityPinListBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_daily_event_priority_pin_list, null, false, bindingComponent);
  }

  public static DailyEventPriorityPinListBinding bind(@NonNull View view) {
    // Binds to a view that already holds this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyEventPriorityPinListBinding bind(@NonNull View view,
      Object bindingComponent) {
    return (DailyEventPriorityPinListBinding)ViewDataBinding.bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.fragment_daily_event_priority_pin_list);
  }
}
