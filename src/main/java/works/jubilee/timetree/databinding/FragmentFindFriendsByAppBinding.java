/*
 * Holds the views of the find-friends-by-app layout and creates or attaches its binding. The
 * exposed views are a profile image, a name, a request-link text and two buttons. The inflate
 * overloads that omit arguments fill in the default binding component, or a null parent with no
 * attach, before inflating through DataBindingUtil. The bind overloads wrap an already inflated
 * view. A subclass finds and casts each of the five views and passes them to the protected
 * constructor in field order.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class FragmentFindFriendsByAppBinding extends ViewDataBinding {
  public final TextView friendRequestUrl;

  public final TextView sendButton;

  public final IconTextView urlCopyButton;

  public final ProfileImageView userImage;

  public final TextView userName;

  /**
   * The arguments follow field order, not slot order. The subclass casts slots 3, 5, 4, 1 and 2
   * into these positions.
   */
  protected FragmentFindFriendsByAppBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView friendRequestUrl, TextView sendButton,
      IconTextView urlCopyButton, ProfileImageView userImage, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendRequestUrl = friendRequestUrl;
    this.sendButton = sendButton;
    this.urlCopyButton = urlCopyButton;
    this.userImage = userImage;
    this.userName = userName;
  }

  public static FragmentFindFriendsByAppBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindFriendsByAppBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.<FragmentFindFriendsByAppBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_find_friends_by_app, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must attach the root view itself.
   */
  public static FragmentFindFriendsByAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindFriendsByAppBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return DataBindingUtil.<FragmentFindFriendsByAppBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_find_friends_by_app, null, false, component);
  }

  /**
   * Maps an existing view of this layout using the default binding component.
   */
  public static FragmentFindFriendsByAppBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindFriendsByAppBinding bind(View view,
      DataBindingComponent component) {
    return (FragmentFindFriendsByAppBinding)bind(component, view, works.jubilee.timetree.R.layout.fragment_find_friends_by_app);
  }
}
