/*
 * Declares the binding for a create button made of a LinearLayout container, an IconTextView and a
 * TextView label, exposed as final fields. It has no bindable variables; subclasses pass the
 * mapped views to the protected constructor. Every inflate and bind overload ends in
 * ViewDataBinding with this button's layout ID, and the overloads without a component argument use
 * the default binding component.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class GlobalCalendarCreateButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout createButtonContainer;

  @NonNull
  public final IconTextView createButtonIcon;

  @NonNull
  public final TextView createButtonText;

  protected GlobalCalendarCreateButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout createButtonContainer, IconTextView createButtonIcon,
      TextView createButtonText) {
    // The superclass is built before the view fields are assigned. _localFieldCount tells it how
    // many observable fields a subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.createButtonContainer = createButtonContainer;
    this.createButtonIcon = createButtonIcon;
    this.createButtonText = createButtonText;
  }

  @NonNull
  public static GlobalCalendarCreateButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, so each signature keeps its inflation logic in one
    // place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlobalCalendarCreateButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<GlobalCalendarCreateButtonBinding>inflateInternal(inflater, LayoutIds.view_global_calendar_create_button, root, attachToRoot, component);
  }

  @NonNull
  public static GlobalCalendarCreateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GlobalCalendarCreateButtonBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Passes a null parent with attach false, so the returned root is unattached and the caller
    // must add it to a container.
    return ViewDataBinding.<GlobalCalendarCreateButtonBinding>inflateInternal(inflater, LayoutIds.view_global_calendar_create_button, null, false, component);
  }

  public static GlobalCalendarCreateButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GlobalCalendarCreateButtonBinding bind(@NonNull View view, Object component) {
    // Binds an existing view against this button's layout ID. The cast requires the view to come
    // from that layout.
    return (GlobalCalendarCreateButtonBinding) bind(component, view, LayoutIds.view_global_calendar_create_button);
  }
}
