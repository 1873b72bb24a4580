/*
 * Binds one member row of the liked-user list: a LinearLayout root with birthday and name
 * TextViews and a ProfileImageView. inflate builds the row from the layout resource and hands it
 * to bind. bind checks the birthday, image and name in that order and throws at the first one
 * missing. memberContainer is not looked up: it is the same object getRoot returns, just under a
 * second field name.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.ProfileImageView;

/**
 * Container for assets of the layout view_liked_user_list_member_item
 */
public final class LikedUserListMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final ProfileImageView image;

  /**
   * Same object as rootView, so changes made through it apply to the whole row.
   */
  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final TextView name;

  private LikedUserListMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView birthday, @NonNull ProfileImageView image,
      @NonNull LinearLayout memberContainer, @NonNull TextView name) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.image = image;
    this.memberContainer = memberContainer;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikedUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikedUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The row is added below only when asked, which needs a non-null parent; the inflater itself
    // never attaches.
    View root = inflater.inflate(LayoutIds.view_liked_user_list_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikedUserListMemberItemBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; the order birthday, image, name decides which is
    // reported when more than one is absent.
    int id;
    missingId: {
      id = ViewIds.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = ViewIds.image;
      ProfileImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root view itself is the member container.
      LinearLayout memberContainer = (LinearLayout) rootView;

      // id still holds the image ID at this point, but no break can happen until it is reassigned
      // here.
      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Both this cast and the earlier one assume a LinearLayout root; any other type throws
      // ClassCastException before a binding is made, and the container itself can never trigger
      // the missing-view exception.
      return new LikedUserListMemberItemBinding((LinearLayout) rootView, birthday, image,
          memberContainer, name);
    }
    // Reached only by a break; the message carries the resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
