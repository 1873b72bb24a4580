/*
 * Abstract binding for the dialog_public_calendar_menu layout that exposes its RecyclerView list
 * and TextView title. Both fields are final and are assigned once by the protected constructor. A
 * concrete subclass calls that constructor after passing the binding component, root view and
 * observed field count on to ViewDataBinding. The static inflate and bind overloads all end in
 * inflateInternal or ViewDataBinding.bind with that layout id. They fill in DataBindingUtil's
 * default component when none is given, and cast the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.LayoutIds;

public abstract class NorroTiaMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  protected NorroTiaMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static NorroTiaMenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NorroTiaMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NorroTiaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (NorroTiaMenuBinding)inflateInternal(inflater, LayoutIds.dialog_public_calendar_menu, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static NorroTiaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached, and the caller
    // must add it to a hierarchy.
    return (NorroTiaMenuBinding)inflateInternal(inflater, LayoutIds.dialog_public_calendar_menu, null, false, component);
  }

  public static NorroTiaMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NorroTiaMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed must be the root of a dialog_public_calendar_menu layout, or the result will
    // not be a binding of this type.
    return (NorroTiaMenuBinding)bind(component, view, LayoutIds.dialog_public_calendar_menu);
  }
}
