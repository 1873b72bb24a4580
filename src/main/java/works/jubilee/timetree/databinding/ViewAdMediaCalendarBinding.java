/*
 * Holds the dateDay and dateMonth text views of the view_ad_media_calendar layout. bind attaches
 * to a view that is already inflated, and inflate creates a new one. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). Every overload ends in ViewDataBinding, which
 * resolves the concrete binding from the layout id.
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

public abstract class ViewAdMediaCalendarBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateDay;

  @NonNull
  public final TextView dateMonth;

  protected ViewAdMediaCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateDay, TextView dateMonth) {
    // Stores the two views as given, day first and then month. Both are TextViews, so swapping
    // them would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateDay = dateDay;
    this.dateMonth = dateMonth;
  }

  public static ViewAdMediaCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAdMediaCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAdMediaCalendarBinding bind(@NonNull View view, Object component) {
    // The cast assumes that the binding resolved for this layout id extends this class.
    return (ViewAdMediaCalendarBinding) ViewDataBinding.bind(component, view, LayoutIds.view_ad_media_calendar);
  }

  @Deprecated
  @NonNull
  public static ViewAdMediaCalendarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // With attachToParent true the root is added to parent. Otherwise parent only supplies layout
    // parameters.
    return ViewDataBinding.<ViewAdMediaCalendarBinding>inflateInternal(inflater, LayoutIds.view_ad_media_calendar, parent, attachToParent, component);
  }

  @NonNull
  public static ViewAdMediaCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAdMediaCalendarBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // No parent is given, so the root is returned unattached.
    return ViewDataBinding.<ViewAdMediaCalendarBinding>inflateInternal(inflater, LayoutIds.view_ad_media_calendar, null, false, component);
  }
}
