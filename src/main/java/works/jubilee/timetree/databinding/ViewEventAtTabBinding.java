/*
 * Exposes the three views of the view_event_at_tab layout: a date-time container and main and sub
 * text views. It offers static factories that either inflate that layout or bind an already
 * inflated view. The overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads. Those pass the layout id to ViewDataBinding's
 * inflateInternal or bind and cast the result to this type. The constructor only stores the views
 * after the base class setup, so concrete subclasses provide the binding logic.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewEventAtTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout datetimeContainer;

  @NonNull
  public final TextView main;

  @NonNull
  public final TextView sub;

  protected ViewEventAtTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout datetimeContainer, TextView main, TextView sub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datetimeContainer = datetimeContainer;
    this.main = main;
    this.sub = sub;
  }

  @NonNull
  public static ViewEventAtTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This inflates with the default component. When attachToRoot is true and root is non-null,
    // the layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEventAtTabBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent and without attaching, so the caller must add the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewEventAtTabBinding bind(@NonNull View view) {
    // This binds a view that was already inflated from view_event_at_tab, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEventAtTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewEventAtTabBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_event_at_tab, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewEventAtTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewEventAtTabBinding)ViewDataBinding.inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_event_at_tab, null, false, bindingComponent);
  }

  @Deprecated
  public static ViewEventAtTabBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from view_event_at_tab, since that layout id selects
    // the binding class that ViewDataBinding.bind returns.
    return (ViewEventAtTabBinding)ViewDataBinding.bind(bindingComponent, view, works.jubilee.timetree.LayoutIds.view_event_at_tab);
  }
}
