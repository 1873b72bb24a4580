/*
 * Abstract base for the daily public event column header binding, holding the display settings
 * button and a tooltip anchor view. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the same layout, and the bind overloads end in ViewDataBinding.bind. The concrete object
 * returned is therefore chosen by the data binding library from that layout. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DailyPublicEventHeaderBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton displaySettings;

  @NonNull
  public final View tooltipAnchor;

  /**
   * Subclasses pass in both views already found in the layout, plus the number of observable
   * fields they register.
   */
  protected DailyPublicEventHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton displaySettings, View tooltipAnchor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displaySettings = displaySettings;
    this.tooltipAnchor = tooltipAnchor;
  }

  @NonNull
  public static DailyPublicEventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DailyPublicEventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return (DailyPublicEventHeaderBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_daily_public_event_column_header, null, false, component);
  }

  @NonNull
  public static DailyPublicEventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot) {
    return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DailyPublicEventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to viewGroup. The result is cast to
    // this type, so the layout must map to a subclass of this binding.
    return (DailyPublicEventHeaderBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_daily_public_event_column_header, viewGroup, attachToRoot, component);
  }

  public static DailyPublicEventHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyPublicEventHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DailyPublicEventHeaderBinding)ViewDataBinding.bind(component, view, works.jubilee.timetree.LayoutIds.view_daily_public_event_column_header);
  }
}
