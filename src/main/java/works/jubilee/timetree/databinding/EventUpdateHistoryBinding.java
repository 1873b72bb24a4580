/*
 * Binds an update-history row whose ConstraintLayout root holds a date TextView, a
 * ProfileImageView icon and a title TextView. inflate builds the row detached, attaches it to the
 * parent only on request, and hands the row root to bind. bind looks up the three children in the
 * order date, icon, title and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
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

public final class EventUpdateHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView updateHistoryItemDate;

  @NonNull
  public final ProfileImageView updateHistoryItemIcon;

  @NonNull
  public final TextView updateHistoryItemTitle;

  private EventUpdateHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView updateHistoryItemDate,
      @NonNull ProfileImageView updateHistoryItemIcon,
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
  public static EventUpdateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, attachToParent is false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventUpdateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so that bind receives the row root; with attachToRoot true, inflate would
    // return the parent instead.
    View root = inflater.inflate(LayoutIds.view_event_update_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventUpdateHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If the date and title are found but the icon is missing, the block breaks at the second
    // check and the message names update_history_item_icon.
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

      // The cast requires a ConstraintLayout root, the type that getRoot returns.
      return new EventUpdateHistoryBinding((ConstraintLayout) rootView, updateHistoryItemDate,
          updateHistoryItemIcon, updateHistoryItemTitle);
    }
    // The message is the fixed prefix followed by the resource name of the id left over from the
    // failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
