/*
 * Abstract data-binding base for the check list layout, exposing its single RecyclerView. The
 * undeprecated factories pass the library's default component to the deprecated overloads. Those
 * overloads inflate or bind view_check_list through ViewDataBinding and cast the result.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.LayoutIds;

public abstract class ViewCheckListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  protected ViewCheckListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    // Only the list view is kept; the local field count goes to ViewDataBinding unchanged.
    this.list = list;
  }

  @NonNull
  public static ViewCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; parent and attach flag are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the list layout comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ViewCheckListBinding bind(@NonNull View view) {
    // Binds an already inflated view; this method is not marked non-null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library returning a binding made for view_check_list.
    return (ViewCheckListBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_check_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewCheckListBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_check_list, null, false, component);
  }

  @Deprecated
  public static ViewCheckListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding by layout id lets the library pick the binding class registered for view_check_list.
    return (ViewCheckListBinding)ViewDataBinding.bind(component, view, LayoutIds.view_check_list);
  }
}
