/*
 * Declares the binding type for the group fragment layout, which holds only its ViewPager2, and
 * offers static bind and inflate entry points. The overloads without a component fill in
 * DataBindingUtil's default and call the deprecated ones. Those pass the layout ID to the library,
 * which builds the concrete subclass.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class GroupFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
   */
  protected GroupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  public static GroupFragmentBinding bind(@NonNull View rootView) {
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GroupFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupFragmentBinding bind(@NonNull View rootView, Object component) {
    // The library picks the binding class by layout ID, and the result is cast to this type.
    return (GroupFragmentBinding)bind(component, rootView, works.jubilee.timetree.LayoutIds.fragment_group);
  }

  @Deprecated
  @NonNull
  public static GroupFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_group, root, attachToRoot, component);
  }

  @NonNull
  public static GroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GroupFragmentBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // A null parent and false mean the view is neither attached nor given layout params from a
    // parent.
    return inflateInternal(inflater, works.jubilee.timetree.LayoutIds.fragment_group, null, false, component);
  }
}
