/*
 * Holds the views of the friend-list layout and creates or attaches its binding. The exposed views
 * are a search area with icon and clearable text, the friend list, and an empty state with a
 * no-results text. The inflate overloads that omit arguments supply the default binding component,
 * or a null parent with no attach, before inflating through DataBindingUtil. The one-argument bind
 * constructs the concrete binding directly, while the two-argument bind goes through the library
 * lookup by layout id. A subclass casts the six views and passes them to the protected
 * constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class FragmentFriendListBinding extends ViewDataBinding {
  public final LinearLayout emptyContainer;

  public final RecyclerView friendList;

  public final TextView noResults;

  public final RelativeLayout searchContainer;

  public final IconTextView searchIcon;

  public final ClearableEditText searchText;

  /**
   * The arguments follow field order. The subclass passes slots 5, 4, 6, 1, 2 and 3 in this order.
   */
  protected FragmentFriendListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyContainer, RecyclerView friendList,
      TextView noResults, RelativeLayout searchContainer, IconTextView searchIcon,
      ClearableEditText searchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyContainer = emptyContainer;
    this.friendList = friendList;
    this.noResults = noResults;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
  }

  public static FragmentFriendListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFriendListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.<FragmentFriendListBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_friend_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must attach the root view.
   */
  public static FragmentFriendListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFriendListBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return DataBindingUtil.<FragmentFriendListBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_friend_list, null, false, component);
  }

  /**
   * The component passed here is null rather than the default, unlike the other one-argument
   * overloads.
   */
  public static FragmentFriendListBinding bind(View view) {
    // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
    // own binding class binds it.
    return new FragmentFriendListBindingImpl(null, view);
  }

  /**
   * This path looks up the binding through the library by layout id and casts the result.
   */
  public static FragmentFriendListBinding bind(View view, DataBindingComponent component) {
    return (FragmentFriendListBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_friend_list);
  }
}
