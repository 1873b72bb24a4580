/*
 * Gives typed access to the four views of the view_attendee_user_list_member_item layout: the
 * birthday and name text views, the profile image and the member container. A caller either binds
 * a view that is already inflated or inflates the layout through one of the static factories. Each
 * factory without a component argument forwards to its component-taking variant with
 * DataBindingUtil's default component. Those variants pass the layout id to ViewDataBinding's bind
 * or inflateInternal and cast the result to this type. A concrete subclass supplies the views
 * through the protected constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class AttendeeUserListMemberItemBinding extends ViewDataBinding {
  /**
   * Subclasses pass each view found in the layout. The local field count tells ViewDataBinding how
   * many observable fields the concrete binding tracks.
   */
  protected AttendeeUserListMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView birthday, ProfileImageView image, LinearLayout memberContainer, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthday = birthday;
    this.image = image;
    this.memberContainer = memberContainer;
    this.name = name;
  }

  @NonNull
  public final TextView birthday;

  @NonNull
  public final ProfileImageView image;

  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final TextView name;

  public static AttendeeUserListMemberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttendeeUserListMemberItemBinding bind(@NonNull View view, Object component) {
    // bind looks up the binding for this layout id on the given view, so the cast only holds for a
    // view that came from view_attendee_user_list_member_item.
    return (AttendeeUserListMemberItemBinding)bind(component, view, works.jubilee.timetree.LayoutIds.view_attendee_user_list_member_item);
  }

  @NonNull
  public static AttendeeUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AttendeeUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (AttendeeUserListMemberItemBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_attendee_user_list_member_item, root, attachToRoot, component);
  }

  @NonNull
  public static AttendeeUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AttendeeUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // With no parent, inflation runs with attachToRoot false, so the returned root is left
    // unattached for the caller to add.
    return (AttendeeUserListMemberItemBinding)inflateInternal(inflater, works.jubilee.timetree.LayoutIds.view_attendee_user_list_member_item, null, false, component);
  }
}
