/*
 * Exposes the single ColorSwitch of the public calendar menu item and holds the MenuItemViewModel
 * that backs it. The bind and inflate overloads without a component argument forward
 * DataBindingUtil's default component to deprecated overloads. Those overloads pass
 * view_public_calendar_menu_item to the ViewDataBinding helpers and cast the result to this type.
 * Assigning the view model is left to a subclass through the abstract setter.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ui.common.ColorSwitch;
import works.jubilee.timetree.ui.publiccalendardetail.MenuItemViewModel;

public abstract class NorroTiaMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ColorSwitch check;

  /**
   * Only a subclass can write this field, and getViewModel returns it as stored, which is null
   * before any assignment.
   */
  protected MenuItemViewModel mViewModel;

  protected NorroTiaMenuItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorSwitch check) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
  }

  /**
   * The abstract setter decides whether the model is kept in mViewModel and whether the switch is
   * rebound.
   */
  public abstract void setViewModel(MenuItemViewModel viewModel);

  public MenuItemViewModel getViewModel() {
    return mViewModel;
  }

  public static NorroTiaMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NorroTiaMenuItemBinding bind(@NonNull View view, Object bindingComponent) {
    // The runtime is given view_public_calendar_menu_item to resolve the binding, and the cast
    // assumes that the result is this type.
    return (NorroTiaMenuItemBinding)bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.view_public_calendar_menu_item);
  }

  @NonNull
  public static NorroTiaMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NorroTiaMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that the caller only chooses the parent and whether to
    // attach to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NorroTiaMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (NorroTiaMenuItemBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_public_calendar_menu_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static NorroTiaMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // The view is inflated with no parent and is not attached, so the caller must insert getRoot()
    // into a layout.
    return (NorroTiaMenuItemBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_public_calendar_menu_item, null, false, bindingComponent);
  }
}
