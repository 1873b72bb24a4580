/*
 * Binds one item of an event image list: an image, a date label, a progress bar and a retry icon
 * inside a ConstraintLayout root. inflate creates the tree and hands it to bind, which resolves
 * the four children by id in order and throws at the first one it cannot find. The instance only
 * holds the views and exposes the root through getRoot.
 */
package works.jubilee.timetree.databinding;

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
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.eventdetail.CommentImageView;

public final class EventImageListItemBinding implements ViewBinding {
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

  private EventImageListItemBinding(@NonNull ConstraintLayout rootView,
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
  public static EventImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachment, if requested, is done by
    // addView below, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.view_event_activity_list_user_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventImageListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on a break, it names the child that was not
    // found.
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

      // All four children were found. The root is cast to ConstraintLayout, which throws
      // ClassCastException for a layout with a different root type.
      return new EventImageListItemBinding((ConstraintLayout) rootView, image, mainDate, progress,
          retry);
    }
    // The resource name makes the failure readable; a row missing the retry icon, for instance,
    // passes three lookups and reports the retry id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
