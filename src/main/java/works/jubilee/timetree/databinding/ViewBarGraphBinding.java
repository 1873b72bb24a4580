/*
 * Abstract data-binding holder for the bar graph layout, exposing its RelativeLayout root as
 * mainContainer. The public inflate and bind methods supply DataBindingUtil's default component
 * and forward to the deprecated overloads. Those pass LayoutIds.view_bar_graph to
 * ViewDataBinding's inflateInternal or bind, which creates the concrete subclass.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;

public abstract class ViewBarGraphBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Subclasses pass in the found mainContainer. _localFieldCount tells the base class how many
   * observable fields they track.
   */
  protected ViewBarGraphBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout mainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
  }

  @NonNull
  public static ViewBarGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBarGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, and the root is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBarGraphBinding bind(@NonNull View view) {
    // Binds a view already inflated from view_bar_graph instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   **/
  @Deprecated
  @NonNull
  public static ViewBarGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through, so with true the inflated view is added to root.
    return ViewDataBinding.<ViewBarGraphBinding>inflateInternal(inflater, LayoutIds.view_bar_graph, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   **/
  @Deprecated
  @NonNull
  public static ViewBarGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewBarGraphBinding>inflateInternal(inflater, LayoutIds.view_bar_graph, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   **/
  @Deprecated
  @NonNull
  public static ViewBarGraphBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the runtime maps view_bar_graph to a ViewBarGraphBinding subclass.
    return (ViewBarGraphBinding)bind(component, view, LayoutIds.view_bar_graph);
  }
}
