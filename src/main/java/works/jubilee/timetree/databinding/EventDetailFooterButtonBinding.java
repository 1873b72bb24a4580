/*
 * Abstract data-binding base for the event detail footer button layout, exposing its icon and text
 * views as fields that a subclass constructor sets once. All the static inflate and bind methods
 * route to ViewDataBinding for view_event_detail_footer_button, which supplies the concrete
 * subclass. The overloads without a component pass DataBindingUtil's default component.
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
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class EventDetailFooterButtonBinding extends ViewDataBinding {

  @NonNull
  public final IconTextView eventDetailFooterButtonIcon;

  @NonNull
  public final TextView eventDetailFooterButtonText;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed fields
   * from it.
   */
  protected EventDetailFooterButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconTextView eventDetailFooterButtonIcon,
      TextView eventDetailFooterButtonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventDetailFooterButtonIcon = eventDetailFooterButtonIcon;
    this.eventDetailFooterButtonText = eventDetailFooterButtonText;
  }

  @NonNull
  public static EventDetailFooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventDetailFooterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventDetailFooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Delegates inflation and binding to ViewDataBinding for this layout id. The type argument
    // only sets the type of the returned binding.
    return ViewDataBinding.<EventDetailFooterButtonBinding>inflateInternal(inflater, LayoutIds.view_event_detail_footer_button, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static EventDetailFooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<EventDetailFooterButtonBinding>inflateInternal(inflater, LayoutIds.view_event_detail_footer_button, null, false, bindingComponent);
  }

  public static EventDetailFooterButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventDetailFooterButtonBinding bind(@NonNull View view,
      Object bindingComponent) {
    // The cast holds only if view was inflated from this layout. A view from another layout yields
    // a binding of another type.
    return (EventDetailFooterButtonBinding)bind(bindingComponent, view, LayoutIds.view_event_detail_footer_button);
  }
}
