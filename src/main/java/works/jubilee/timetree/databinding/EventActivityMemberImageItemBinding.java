/*
 * Holds typed references to the four child views of a list item rooted in a ConstraintLayout: a
 * ProfileImageView, a CommentImageView and two TextViews. inflate inflates the item layout and
 * hands the root to bind, which resolves icon, image, time and user_name in that order. It
 * constructs the binding only when all four exist, and otherwise throws naming the first absent
 * ID.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.eventdetail.CommentImageView;

public final class EventActivityMemberImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfileImageView icon;

  @NonNull
  public final CommentImageView image;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView userName;

  /**
   * Private; the argument order icon, image, time, userName must match the call in bind, where
   * time and userName share the TextView type and could be swapped unnoticed.
   */
  private EventActivityMemberImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileImageView icon, @NonNull CommentImageView image, @NonNull TextView time,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.time = time;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventActivityMemberImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventActivityMemberImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the item root, not parent; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.view_event_activity_list_member_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventActivityMemberImageItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      id = ViewIds.icon;
      ProfileImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.image;
      // The assignment performs the type check, so a view under this ID that is not a
      // CommentImageView raises ClassCastException rather than the missing-view exception.
      CommentImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new EventActivityMemberImageItemBinding((ConstraintLayout) rootView, icon, image,
          time, userName);
    }
    // getResourceName gives the package:type/entry name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
