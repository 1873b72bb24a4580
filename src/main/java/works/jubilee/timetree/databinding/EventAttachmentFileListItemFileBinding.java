/*
 * Holds direct references to the seven child views of an event attachment file row: delete and
 * retry buttons, grayout and thumbnail images, name and info texts, and a circular progress
 * indicator. The inflate overloads inflate the row layout and pass it to bind. bind looks up each
 * child by id under the root and builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id. Nothing here observes data or rebinds.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class EventAttachmentFileListItemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ShapeableImageView grayout;

  @NonNull
  public final MaterialTextView info;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final ImageButton retry;

  @NonNull
  public final ShapeableImageView thumbnail;

  private EventAttachmentFileListItemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull ShapeableImageView grayout,
      @NonNull MaterialTextView info, @NonNull MaterialTextView name,
      @NonNull CircularProgressIndicator progress, @NonNull ImageButton retry,
      @NonNull ShapeableImageView thumbnail) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.grayout = grayout;
    this.info = info;
    this.name = name;
    this.progress = progress;
    this.retry = retry;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventAttachmentFileListItemFileBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventAttachmentFileListItemFileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies layout
    // params. Attachment is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_event_attachment_file_list_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventAttachmentFileListItemFileBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, and id holds the
    // id last tried, so the message names that view. For example, if deleteButton is found but
    // grayout is not, id is ViewIds.grayout when the block is left.
    missingId: {
      id = ViewIds.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.grayout;
      ShapeableImageView grayout = ViewBindings.findChildViewById(rootView, id);
      if (grayout == null) {
        break missingId;
      }

      id = ViewIds.info;
      MaterialTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = ViewIds.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.retry;
      ImageButton retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new EventAttachmentFileListItemFileBinding((ConstraintLayout) rootView, deleteButton,
          grayout, info, name, progress, retry, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
