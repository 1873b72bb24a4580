/*
 * Inflates or binds the add-attachment list item and finds its icon and name children, returning a
 * holder with direct references to both. Both inflate overloads lead to bind, which either returns
 * a complete holder or throws, so a caller never gets a holder with a missing child.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class AttachmentFileListItemAddBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final MaterialTextView name;

  private AttachmentFileListItemAddBinding(@NonNull ConstraintLayout rootView,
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
  public static AttachmentFileListItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentFileListItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach false, so the returned view is the item root and
    // not the parent; parent only supplies layout params, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.view_event_attachment_file_list_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentFileListItemAddBinding bind(@NonNull View rootView) {
    // id always holds the id last looked up, so a failed lookup throws with that view's resource
    // name; e.g. with icon found but name absent, the message names ViewIds.name.
    int id;
    missingId: {
      id = ViewIds.icon;
      ShapeableImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.name;
      MaterialTextView name = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout.
      return new AttachmentFileListItemAddBinding((ConstraintLayout) rootView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
