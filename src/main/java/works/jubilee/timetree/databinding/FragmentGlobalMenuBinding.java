/*
 * Holds typed references to the four views of the global menu layout, a profile view and three
 * menu buttons. Static factories inflate that layout or bind an existing view to it. The short
 * overloads supply DataBindingUtil's default component and delegate to the deprecated overloads,
 * which pass the fragment_global_menu id to the ViewDataBinding helpers and cast the result. No
 * variables are declared, so the binding only exposes views.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuButton;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuProfileView;

public abstract class FragmentGlobalMenuBinding extends ViewDataBinding {
  @NonNull
  public final GlobalMenuProfileView globalMenuProfile;

  @NonNull
  public final GlobalMenuButton myScheduleButton;

  @NonNull
  public final GlobalMenuButton notificationButton;

  @NonNull
  public final GlobalMenuButton usage;

  /**
   * _localFieldCount tells the base class how many observable fields the concrete subclass
   * watches. The view arguments are stored unchanged.
   */
  protected FragmentGlobalMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GlobalMenuProfileView globalMenuProfile, GlobalMenuButton myScheduleButton,
      GlobalMenuButton notificationButton, GlobalMenuButton usage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.globalMenuProfile = globalMenuProfile;
    this.myScheduleButton = myScheduleButton;
    this.notificationButton = notificationButton;
    this.usage = usage;
  }

  public static FragmentGlobalMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGlobalMenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGlobalMenuBinding bind(@NonNull View view, Object _bindingComponent) {
    // The cast assumes the view's root was inflated from fragment_global_menu.
    return (FragmentGlobalMenuBinding)bind(_bindingComponent, view, LayoutIds.fragment_global_menu);
  }

  @Deprecated
  @NonNull
  public static FragmentGlobalMenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    return (FragmentGlobalMenuBinding)inflate(inflater, LayoutIds.fragment_global_menu, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentGlobalMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGlobalMenuBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached; the caller must add it to a hierarchy.
    return (FragmentGlobalMenuBinding)inflate(inflater, LayoutIds.fragment_global_menu, null, false, _bindingComponent);
  }
}
