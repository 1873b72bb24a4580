/*
 * Holds the tab strip and pager of the find-friends layout and creates or attaches its binding.
 * The inflate overloads that omit arguments fill in the default binding component, or a null
 * parent with no attach, before inflating through DataBindingUtil. The bind overloads wrap a view
 * that is already inflated. A subclass finds and casts the two views and passes them to the
 * protected constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import works.jubilee.timetree.ui.sharedeventfindfriend.ArrowTabLayout;

public abstract class FragmentFindFriendsBinding extends ViewDataBinding {
  public final ViewPager pager;

  public final ArrowTabLayout tabs;

  protected FragmentFindFriendsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager, ArrowTabLayout tabs) {
    // The count sizes the parent's table of observed fields. The subclass passes 0 because nothing
    // is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.tabs = tabs;
  }

  public static FragmentFindFriendsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindFriendsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.<FragmentFindFriendsBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_find_friends, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root view itself.
   */
  public static FragmentFindFriendsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindFriendsBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return DataBindingUtil.<FragmentFindFriendsBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_find_friends, null, false, component);
  }

  /**
   * Maps an existing find-friends view using the default binding component.
   */
  public static FragmentFindFriendsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindFriendsBinding bind(View view, DataBindingComponent component) {
    return (FragmentFindFriendsBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_find_friends);
  }
}
