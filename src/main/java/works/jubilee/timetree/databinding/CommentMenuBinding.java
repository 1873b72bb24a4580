/*
 * Binds the comment menu dialog layout: a LinearLayout root with copy, delete and edit text
 * entries and a tail image. The inflate methods load the layout and call bind. bind resolves the
 * four children in that order and throws a NullPointerException naming the first missing ID.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final ImageView tail;

  private CommentMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView copy,
      @NonNull TextView delete, @NonNull TextView edit, @NonNull ImageView tail) {
    this.rootView = rootView;
    this.copy = copy;
    this.delete = delete;
    this.edit = edit;
    this.tail = tail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only gives layout params. The addView below attaches the
    // view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_comment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so when a break leaves the block, id names the view
    // that was not found.
    missingId: {
      id = ViewIds.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = ViewIds.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = ViewIds.tail;
      ImageView tail = ViewBindings.findChildViewById(rootView, id);
      if (tail == null) {
        break missingId;
      }

      // Reached only if all four children exist; the root must be a LinearLayout for the cast to
      // succeed.
      return new CommentMenuBinding((LinearLayout) rootView, copy, delete, edit, tail);
    }
    // Example: with copy and delete present but edit missing, id is ViewIds.edit, tail is never
    // searched, and the message carries edit's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
