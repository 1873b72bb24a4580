/*
 * Binds one entry of an event's update history: a date label, a profile icon and a title inside a
 * ConstraintLayout root. inflate builds the tree from its layout and passes the root to bind. bind
 * finds the three children by id in order and throws at the first missing one. The instance keeps
 * the views in final fields and returns the root from getRoot.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.ProfileImageView;

public final class UpdateHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView updateHistoryItemDate;

  @NonNull
  public final ProfileImageView updateHistoryItemIcon;

  @NonNull
  public final TextView updateHistoryItemTitle;

  private UpdateHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView updateHistoryItemDate, @NonNull ProfileImageView updateHistoryItemIcon,
      @NonNull TextView updateHistoryItemTitle) {
    this.rootView = rootView;
    this.updateHistoryItemDate = updateHistoryItemDate;
    this.updateHistoryItemIcon = updateHistoryItemIcon;
    this.updateHistoryItemTitle = updateHistoryItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params and returns the new root; attaching
    // happens separately below.
    View root = inflater.inflate(LayoutIds.view_event_update_history, parent, false);
    if (attachToParent) {
      // This branch calls addView on parent, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the view being looked up, so a null result breaks out with
    // id naming exactly that view.
    missingId: {
      id = ViewIds.update_history_item_date;
      TextView updateHistoryItemDate = ViewBindings.findChildViewById(rootView, id);
      if (updateHistoryItemDate == null) {
        break missingId;
      }

      id = ViewIds.update_history_item_icon;
      ProfileImageView updateHistoryItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateHistoryItemIcon == null) {
        break missingId;
      }

      id = ViewIds.update_history_item_title;
      TextView updateHistoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateHistoryItemTitle == null) {
        break missingId;
      }

      // Reached once all three children are found; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new UpdateHistoryItemBinding((ConstraintLayout) rootView, updateHistoryItemDate,
          updateHistoryItemIcon, updateHistoryItemTitle);
    }
    // Turns the numeric id into its resource name; for a row lacking the title, the date and icon
    // lookups pass and the message names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
