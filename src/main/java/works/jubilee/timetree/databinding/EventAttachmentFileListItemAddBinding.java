/*
 * Binds the attachment file list "add" item: a ConstraintLayout root with a ShapeableImageView
 * icon and a MaterialTextView name. Callers can inflate through either inflate method or bind a
 * view that already exists. bind finds both children by ID and throws a NullPointerException
 * naming the first one that is absent.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * ViewBinding 実装.
 */
public final class EventAttachmentFileListItemAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final MaterialTextView name;

  private EventAttachmentFileListItemAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull MaterialTextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventAttachmentFileListItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventAttachmentFileListItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout params. The addView below attaches the
    // view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_event_attachment_file_list_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventAttachmentFileListItemAddBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the missing view for the message
    // after the block.
    missingId: {
      id = ViewIds.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Runs only when both children are found; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new EventAttachmentFileListItemAddBinding((ConstraintLayout) rootView, icon, name);
    }
    // Example: if icon is found but name is not, id is ViewIds.name here, and the message ends
    // with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
