/*
 * Binds an attachment row layout with a ConstraintLayout root: delete and retry image buttons, two
 * shapeable images, two text views and a circular progress indicator. Both inflate overloads end
 * in bind, which checks the seven children in a fixed order and constructs the binding only when
 * all are present. A missing child becomes a NullPointerException naming its resource. A layout
 * change that drops or renames one of these ids therefore fails at the first bind, not at a later
 * field access.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class EventAttachmentFileItemBinding implements ViewBinding {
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

  /**
   * Private and called only from bind with views already checked, so no field needs a null check
   * at use sites.
   */
  private EventAttachmentFileItemBinding(@NonNull ConstraintLayout rootView,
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
  public static EventAttachmentFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventAttachmentFileItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only the manual addView below. The inflater itself never attaches,
    // and parent must be non-null when attaching.
    View root = inflater.inflate(LayoutIds.view_event_attachment_file_list_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventAttachmentFileItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.delete_button;
      // findChildViewById is generic, so the assignment casts the result. A view of another class
      // under this id throws ClassCastException rather than being treated as missing.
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

      // Construction happens only after all seven lookups pass. A ConstraintLayout cast failure
      // here comes after those lookups.
      return new EventAttachmentFileItemBinding((ConstraintLayout) rootView, deleteButton, grayout,
          info, name, progress, retry, thumbnail);
    }
    // For example, if progress and thumbnail are both absent, the break at progress leaves id
    // equal to its value, so only progress is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
