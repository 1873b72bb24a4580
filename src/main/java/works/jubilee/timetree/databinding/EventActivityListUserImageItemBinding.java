/*
 * Binds the event activity item that shows a user's image, holding the image view, a date label, a
 * progress bar and a retry image on a ConstraintLayout root. bind looks up image, main_date,
 * progress and retry in that order, and all four must be descendants of the root. The first absent
 * one ends the lookup and is named in the thrown NullPointerException, so a returned binding never
 * holds null views.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.eventdetail.CommentImageView;

public final class EventActivityListUserImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentImageView image;

  @NonNull
  public final TextView mainDate;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView retry;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private EventActivityListUserImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentImageView image, @NonNull TextView mainDate, @NonNull ProgressBar progress,
      @NonNull ImageView retry) {
    this.rootView = rootView;
    this.image = image;
    this.mainDate = mainDate;
    this.progress = progress;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventActivityListUserImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventActivityListUserImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added to parent only when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.view_event_activity_list_user_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventActivityListUserImageItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // For example, if image and main_date exist but progress does not, id holds ViewIds.progress
    // at the break and the retry lookup never runs.
    missingId: {
      id = ViewIds.image;
      CommentImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.main_date;
      TextView mainDate = ViewBindings.findChildViewById(rootView, id);
      if (mainDate == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.retry;
      ImageView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new EventActivityListUserImageItemBinding((ConstraintLayout) rootView, image, mainDate,
          progress, retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
