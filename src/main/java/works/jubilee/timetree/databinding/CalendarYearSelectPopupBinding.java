/*
 * Declares the binding type for the year-select popup layout, which exposes a single RecyclerView
 * named list. Every inflate and bind overload leads into ViewDataBinding using the layout ID
 * view_calendar_year_select_popup. The overloads without a component argument supply
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one
 * explicitly. As a result, the layout ID appears in only the three library calls at the ends of
 * those chains.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.LayoutIds;

public abstract class CalendarYearSelectPopupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  protected CalendarYearSelectPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static CalendarYearSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that inflates with a null parent and attachToRoot false, so the
    // view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CalendarYearSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CalendarYearSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // The cast depends on inflateInternal returning the binding registered for this layout ID; a
    // different layout ID here would fail with ClassCastException.
    return (CalendarYearSelectPopupBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_calendar_year_select_popup, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static CalendarYearSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // With a null parent, the root's XML layout parameters are not resolved against any container.
    return (CalendarYearSelectPopupBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_calendar_year_select_popup, null, false, _bindingComponent);
  }

  public static CalendarYearSelectPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarYearSelectPopupBinding bind(@NonNull View view,
      Object _bindingComponent) {
    // Binds a view that is already inflated instead of inflating one, so the view passed in must
    // have come from this same layout.
    return (CalendarYearSelectPopupBinding) ViewDataBinding.bind(_bindingComponent, view, LayoutIds.view_calendar_year_select_popup);
  }
}
