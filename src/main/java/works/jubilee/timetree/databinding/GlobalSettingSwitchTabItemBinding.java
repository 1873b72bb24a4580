/*
 * Gives typed access to the single tabText view of the view_global_setting_switch_tab_item layout.
 * Each bind and inflate overload passes that layout id to the base class and casts the result.
 * Overloads with no component argument use DataBindingUtil's default component.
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

public abstract class GlobalSettingSwitchTabItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tabText;

  protected GlobalSettingSwitchTabItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tabText) {
    // _localFieldCount goes to the base class as the number of observable fields a subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabText = tabText;
  }

  /**
   * The view must be the root of this layout, or the cast in the overload below will not hold.
   */
  public static GlobalSettingSwitchTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GlobalSettingSwitchTabItemBinding bind(@NonNull View view,
      Object bindingComponent) {
    return (GlobalSettingSwitchTabItemBinding)bind(bindingComponent, view, LayoutIds.view_global_setting_switch_tab_item);
  }

  @NonNull
  public static GlobalSettingSwitchTabItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent gives the layout params, and attachToParent decides whether the root is added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlobalSettingSwitchTabItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return (GlobalSettingSwitchTabItemBinding)inflateInternal(inflater, LayoutIds.view_global_setting_switch_tab_item, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static GlobalSettingSwitchTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlobalSettingSwitchTabItemBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // A null parent and false are fixed here, so the caller attaches the returned root itself.
    return (GlobalSettingSwitchTabItemBinding)inflateInternal(inflater, LayoutIds.view_global_setting_switch_tab_item, null, false, bindingComponent);
  }
}
