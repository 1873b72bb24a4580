/*
 * Gives typed access to the three views of the global menu button layout: its icon ImageView, an
 * IconTextView named globalMenuButtonNew and a MaterialTextView for the text. It can be created by
 * binding an already inflated view or by inflating the layout, with or without a parent. The short
 * overloads add DataBindingUtil's default component and forward to the component overloads, which
 * pass the layout id to ViewDataBinding and cast what it builds.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class GlobalMenuButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView globalMenuButtonIcon;

  @NonNull
  public final IconTextView globalMenuButtonNew;

  @NonNull
  public final MaterialTextView globalMenuButtonText;

  /**
   * Stores the views already resolved from the layout; _localFieldCount goes to the base class,
   * which sizes its tracking of observable fields from it.
   */
  protected GlobalMenuButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView globalMenuButtonIcon, IconTextView globalMenuButtonNew,
      MaterialTextView globalMenuButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.globalMenuButtonIcon = globalMenuButtonIcon;
    this.globalMenuButtonNew = globalMenuButtonNew;
    this.globalMenuButtonText = globalMenuButtonText;
  }

  public static GlobalMenuButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GlobalMenuButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GlobalMenuButtonBinding bind(@NonNull View view, Object component) {
    return (GlobalMenuButtonBinding)ViewDataBinding.bind(component, view, LayoutIds.view_global_menu_button);
  }

  @Deprecated
  @NonNull
  public static GlobalMenuButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Unlike the no-parent overload, root lets the layout resolve its params from the container
    // and, when attachToRoot is true, receive the new view.
    return (GlobalMenuButtonBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_global_menu_button, root, attachToRoot, component);
  }

  @NonNull
  public static GlobalMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GlobalMenuButtonBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return (GlobalMenuButtonBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_global_menu_button, null, false, component);
  }
}
