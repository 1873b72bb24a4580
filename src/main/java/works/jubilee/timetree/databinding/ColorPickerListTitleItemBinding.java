/*
 * Binds the layout LayoutIds.view_color_picker_list_title_item to a typed object that exposes its
 * single TextView, colorTitle. Each factory ends in ViewDataBinding.bind for an existing view or
 * in inflateInternal for a new one, both keyed on that layout id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class ColorPickerListTitleItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView colorTitle;

  /**
   * Subclasses hand over the title view already found in the inflated layout; the field is final
   * and marked non-null, so it is set once and must not be null.
   */
  protected ColorPickerListTitleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView colorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorTitle = colorTitle;
  }

  public static ColorPickerListTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ColorPickerListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorPickerListTitleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds if the view was inflated from this layout id, since the library picks
    // the binding class from that id.
    return (ColorPickerListTitleItemBinding)bind(component, view, LayoutIds.view_color_picker_list_title_item);
  }

  @Deprecated
  @NonNull
  public static ColorPickerListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ColorPickerListTitleItemBinding)inflateInternal(inflater, LayoutIds.view_color_picker_list_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static ColorPickerListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ColorPickerListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the new view is not attached and no parent layout params are
    // applied, so the caller must add the root to a parent itself.
    return (ColorPickerListTitleItemBinding)inflateInternal(inflater, LayoutIds.view_color_picker_list_title_item, null, false, component);
  }
}
