/*
 * Typed holder for the horizontal connected-services layout, exposing its arrow icon and image
 * container. Callers use the static bind and inflate methods. The non-deprecated ones fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * bind or inflate layout_connected_services_horizontal and cast the result to this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ConnectedServicesHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final IconTextView arrowIcon;

  @NonNull
  public final LinearLayout imagesContainer;

  /**
   * Subclasses supply the view references and the count of observable fields they track; the
   * references cannot change after construction.
   */
  protected ConnectedServicesHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconTextView arrowIcon, LinearLayout imagesContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.imagesContainer = imagesContainer;
  }

  public static ConnectedServicesHorizontalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectedServicesHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // root supplies layout params when non-null and receives the new view only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectedServicesHorizontalBinding bind(@NonNull View view, Object _bindingComponent) {
    return (ConnectedServicesHorizontalBinding)ViewDataBinding.bind(_bindingComponent, view, LayoutIds.layout_connected_services_horizontal);
  }

  @Deprecated
  @NonNull
  public static ConnectedServicesHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    return (ConnectedServicesHorizontalBinding)inflateInternal(inflater, LayoutIds.layout_connected_services_horizontal, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ConnectedServicesHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent and does not attach, so the caller must
    // add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConnectedServicesHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // With a null parent the inflated root gets no layout params until it is added to a container.
    return (ConnectedServicesHorizontalBinding)inflateInternal(inflater, LayoutIds.layout_connected_services_horizontal, null, false, _bindingComponent);
  }
}
