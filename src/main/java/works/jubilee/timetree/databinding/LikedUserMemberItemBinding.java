/*
 * Exposes the four views of the view_liked_user_list_member_item layout as public fields: a
 * birthday TextView, a name TextView, a ProfileImageView and a LinearLayout container. It also
 * gives static factories. Each inflate or bind overload that lacks a component fills in
 * DataBindingUtil.getDefaultComponent() and calls a deprecated overload, which reaches
 * ViewDataBinding with this layout ID.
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

import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class LikedUserMemberItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthday;

  @NonNull
  public final ProfileImageView image;

  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final TextView name;

  /**
   * Only stores the views; which view fills which parameter is decided by the subclass that calls
   * this constructor.
   */
  protected LikedUserMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView birthday, ProfileImageView image, LinearLayout memberContainer, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthday = birthday;
    this.image = image;
    this.memberContainer = memberContainer;
    this.name = name;
  }

  @NonNull
  public static LikedUserMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot unchanged; when attachToRoot is true, the item is added to root
    // during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LikedUserMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LikedUserMemberItemBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_liked_user_list_member_item, root, attachToRoot, component);
  }

  @NonNull
  public static LikedUserMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LikedUserMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<LikedUserMemberItemBinding>inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_liked_user_list_member_item, null, false, component);
  }

  public static LikedUserMemberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LikedUserMemberItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the base method returns.
    return (LikedUserMemberItemBinding)bind(component, view, works.jubilee.timetree.LayoutIds.view_liked_user_list_member_item);
  }
}
