/*
 * Gives typed access to the color swatch View and the radioDot ImageView of the color selection
 * item layout. Binding an existing view and inflating the layout both go through overloads that
 * fill in DataBindingUtil's default component. ViewDataBinding then builds the concrete binding
 * for the layout id, and this class casts it.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class ColorSelectionItemBinding extends ViewDataBinding {
  @NonNull
  public final View color;

  @NonNull
  public final ImageView radioDot;

  protected ColorSelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View color, ImageView radioDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.radioDot = radioDot;
  }

  public static ColorSelectionItemBinding bind(@NonNull View view) {
    // Looks up the binding for a view already inflated from this layout, using the process-wide
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ColorSelectionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorSelectionItemBinding bind(@NonNull View view, Object component) {
    return (ColorSelectionItemBinding)ViewDataBinding.bind(component, view, LayoutIds.view_color_selection_item);
  }

  @Deprecated
  @NonNull
  public static ColorSelectionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ColorSelectionItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_color_selection_item, root, attachToRoot, component);
  }

  @NonNull
  public static ColorSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ColorSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Inflates without a parent, so the root's layout params come from no container and the caller
    // must attach it.
    return (ColorSelectionItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_color_selection_item, null, false, component);
  }
}
