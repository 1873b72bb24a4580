/*
 * Holds the views of the find-friends-by-contacts layout and creates or attaches its binding. The
 * exposed views are a contact list, two description texts and a permission-request button. The
 * inflate overloads that omit arguments supply the default binding component, or a null parent
 * with no attach, before inflating through DataBindingUtil. The bind overloads wrap an already
 * inflated view. A subclass locates and casts the four views and passes them to the protected
 * constructor in field order.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class FragmentFindFriendsByContactsBinding extends ViewDataBinding {
  public final RecyclerView contactList;

  public final TextView noEmailDescription;

  public final TextView noPermissionDescription;

  public final TextView requestPermissionButton;

  /**
   * The arguments follow field order. The subclass passes slots 1, 4, 2 and 3 in this order.
   */
  protected FragmentFindFriendsByContactsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contactList, TextView noEmailDescription,
      TextView noPermissionDescription, TextView requestPermissionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactList = contactList;
    this.noEmailDescription = noEmailDescription;
    this.noPermissionDescription = noPermissionDescription;
    this.requestPermissionButton = requestPermissionButton;
  }

  public static FragmentFindFriendsByContactsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindFriendsByContactsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.<FragmentFindFriendsByContactsBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_find_friends_by_contacts, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * hierarchy.
   */
  public static FragmentFindFriendsByContactsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindFriendsByContactsBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return DataBindingUtil.<FragmentFindFriendsByContactsBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_find_friends_by_contacts, null, false, component);
  }

  /**
   * Maps an existing view of this layout using the default binding component.
   */
  public static FragmentFindFriendsByContactsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindFriendsByContactsBinding bind(View view,
      DataBindingComponent component) {
    return (FragmentFindFriendsByContactsBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_find_friends_by_contacts);
  }
}
