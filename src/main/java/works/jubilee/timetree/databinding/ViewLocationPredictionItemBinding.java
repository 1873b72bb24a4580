/*
 * Binds the view_location_prediction_item layout and exposes a root ConstraintLayout, an icon, and
 * name and address text views as fields, with no bound variables. The inflate and bind overloads
 * without a component argument add DataBindingUtil's default component and forward to the
 * deprecated overloads, which pass the layout id to ViewDataBinding. A subclass supplies the views
 * through the protected constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ViewLocationPredictionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  /**
   * The icon is an IconTextView, the same type as the icon in the button_icon_text binding.
   */
  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView name;

  /**
   * rootContainer is a field like the other views. The root passed to the constructor is stored
   * separately by the superclass.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  protected ViewLocationPredictionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView address, IconTextView icon, TextView name,
      ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.icon = icon;
    this.name = name;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static ViewLocationPredictionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds DataBindingUtil's default component and forwards to the two-argument inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLocationPredictionItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLocationPredictionItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Passing attachToRoot true adds the item to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ViewLocationPredictionItemBinding>inflateInternal(inflater, LayoutIds.view_location_prediction_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewLocationPredictionItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // The null root and false attach flag return the item unattached, for example for a list
    // adapter to attach later.
    return ViewDataBinding.<ViewLocationPredictionItemBinding>inflateInternal(inflater, LayoutIds.view_location_prediction_item, null, false, component);
  }

  public static ViewLocationPredictionItemBinding bind(@NonNull View view) {
    // The view must be the root of this layout for the id-based lookup to return this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLocationPredictionItemBinding bind(@NonNull View view, Object component) {
    // The lookup result is cast to this binding type.
    return (ViewLocationPredictionItemBinding)bind(component, view, LayoutIds.view_location_prediction_item);
  }
}
