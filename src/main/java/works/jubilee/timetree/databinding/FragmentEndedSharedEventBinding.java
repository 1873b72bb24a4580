/*
 * Typed entry point for the ended-shared-event layout, exposing an icon, a RecyclerView list and a
 * no-event container. The inflate overloads inflate the layout through DataBindingUtil, with or
 * without a parent and with the default or a given DataBindingComponent. The bind overloads wrap
 * an existing view.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class FragmentEndedSharedEventBinding extends ViewDataBinding {
  /**
   * These view fields are assigned once in the constructor from the slots the subclass mapped.
   */
  public final works.jubilee.timetree.ui.common.IconTextView icon;

  public final RecyclerView list;

  public final LinearLayout noEvent;

  /**
   * _localFieldCount is the number of observable objects the subclass registers.
   * FragmentEndedSharedEventBindingImpl passes 0.
   */
  protected FragmentEndedSharedEventBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, works.jubilee.timetree.ui.common.IconTextView icon, RecyclerView list,
      LinearLayout noEvent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.list = list;
    this.noEvent = noEvent;
  }

  /**
   * Uses DataBindingUtil's default component. attachToRoot decides whether the inflated view is
   * added to root.
   */
  public static FragmentEndedSharedEventBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEndedSharedEventBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast assumes DataBindingUtil returns this layout's binding type for
    // fragment_ended_shared_event.
    return (FragmentEndedSharedEventBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_ended_shared_event, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the returned root is not attached to anything.
   */
  public static FragmentEndedSharedEventBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEndedSharedEventBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // The null parent and false attach leave layout params from the parent unresolved.
    return (FragmentEndedSharedEventBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_ended_shared_event, null, false, bindingComponent);
  }

  /**
   * Unlike the overload below, this ignores any default DataBindingComponent and passes null.
   */
  public static FragmentEndedSharedEventBinding bind(View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new FragmentEndedSharedEventBindingImpl(null, view);
  }

  public static FragmentEndedSharedEventBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // Binds through ViewDataBinding's layout-id lookup, using the given component.
    return (FragmentEndedSharedEventBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.fragment_ended_shared_event);
  }
}
