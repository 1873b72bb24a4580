/*
 * Declares the binding for a colour picker list item with two bindable variables, a
 * ColorPickerListAdapter and a ColorSelectionItem, and no typed child views. Subclasses supply the
 * setters, and the getters only return the protected fields. Every static inflate and bind
 * overload ends in ViewDataBinding with this item's layout ID; the shorter ones fill in the
 * default binding component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.ColorPicker.ColorPickerListAdapter;
import works.jubilee.timetree.ui.common.ColorSelectionItem;

public abstract class ColorPickerListItemBinding extends ViewDataBinding {
  /**
   * Read by getAdapter. It stays null until a subclass assigns it.
   */
  protected ColorPickerListAdapter mAdapter;

  protected ColorSelectionItem mViewModel;

  protected ColorPickerListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAdapter(ColorPickerListAdapter adapter);

  public ColorPickerListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(ColorSelectionItem viewModel);

  public ColorSelectionItem getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ColorPickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attach flag and defaults only the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColorPickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ColorPickerListItemBinding>inflateInternal(inflater, LayoutIds.view_color_picker_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ColorPickerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColorPickerListItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Passes a null root with attach false, so the item view is returned unattached and the caller
    // must add it to a container.
    return ViewDataBinding.<ColorPickerListItemBinding>inflateInternal(inflater, LayoutIds.view_color_picker_list_item, null, false, component);
  }

  public static ColorPickerListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorPickerListItemBinding bind(@NonNull View view, Object component) {
    // Binds an already inflated view against this item's layout ID. The cast assumes the view came
    // from that layout.
    return (ColorPickerListItemBinding) bind(component, view, LayoutIds.view_color_picker_list_item);
  }
}
