/*
 * Abstract data-binding holder for the daily ad layout, exposing its single RelativeLayout as
 * adView. The three undeprecated factories fill in DataBindingUtil's default component and forward
 * to the deprecated overloads. Those hand LayoutIds.view_daily_ad to ViewDataBinding's
 * inflateInternal or bind, so the runtime picks the concrete subclass, and no constructor is
 * called here.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class DailyAdBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adView;

  /**
   * Subclasses pass in the adView they found. _localFieldCount tells the ViewDataBinding base how
   * many observable fields the subclass tracks.
   */
  protected DailyAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
  }

  @NonNull
  public static DailyAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DailyAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout's root params are not resolved
    // against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DailyAdBinding bind(@NonNull View view) {
    // For a view already inflated from view_daily_ad; it binds by layout id and does not inflate
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   **/
  @Deprecated
  @NonNull
  public static DailyAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyAdBinding>inflateInternal(inflater, LayoutIds.view_daily_ad, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   **/
  @Deprecated
  @NonNull
  public static DailyAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DailyAdBinding>inflateInternal(inflater, LayoutIds.view_daily_ad, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   **/
  @Deprecated
  @NonNull
  public static DailyAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the runtime maps view_daily_ad to a subclass of DailyAdBinding.
    return (DailyAdBinding)bind(component, view, LayoutIds.view_daily_ad);
  }
}
