/*
 * Holds typed references to the four child views of one list item rooted in a ConstraintLayout.
 * The inflate overloads inflate that layout and pass its root to bind, which resolves main_date,
 * main_text, user_name and user_profile_icon in that order. It constructs the binding only when
 * all four exist, and otherwise throws naming the first absent ID.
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

public final class EventActivityMemberCommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainDate;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ProfileImageView userProfileIcon;

  /**
   * Private, so fields are set only by bind once every lookup has returned a view.
   */
  private EventActivityMemberCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mainDate, @NonNull TextView mainText, @NonNull TextView userName,
      @NonNull ProfileImageView userProfileIcon) {
    this.rootView = rootView;
    this.mainDate = mainDate;
    this.mainText = mainText;
    this.userName = userName;
    this.userProfileIcon = userProfileIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventActivityMemberCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventActivityMemberCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root rather than parent is passed to bind; attachToParent true needs a non-null
    // parent because addView is then called on it.
    View root = inflater.inflate(LayoutIds.view_event_activity_list_member_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventActivityMemberCommentItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      id = ViewIds.main_date;
      TextView mainDate = ViewBindings.findChildViewById(rootView, id);
      if (mainDate == null) {
        break missingId;
      }

      id = ViewIds.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // The lookup searches only under this item's rootView, so the same user_name ID used by
      // another item layout does not interfere.
      id = ViewIds.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = ViewIds.user_profile_icon;
      ProfileImageView userProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (userProfileIcon == null) {
        break missingId;
      }

      // Reached only after all four lookups; the cast throws ClassCastException if the inflated
      // root is not a ConstraintLayout.
      return new EventActivityMemberCommentItemBinding((ConstraintLayout) rootView, mainDate,
          mainText, userName, userProfileIcon);
    }
    // For a missing user_name, for example, id still holds ViewIds.user_name here, so the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
