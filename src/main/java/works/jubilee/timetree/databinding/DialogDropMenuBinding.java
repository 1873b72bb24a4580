/*
 * Maps the copy and move entries of a drop menu layout, their container, the tail image and the
 * root to typed fields. The inflate overloads produce the root and delegate to bind. bind runs the
 * lookups in a fixed order and throws, naming the resource, as soon as one required view is
 * absent.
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

public final class DialogDropMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dropMenuContainer;

  @NonNull
  public final TextView dropMenuCopy;

  @NonNull
  public final TextView dropMenuMove;

  /**
   * The same object as rootView, because bind casts the root here instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout dropMenuRootContainer;

  /**
   * Typed as ImageView; bind requires it, like every other field.
   */
  @NonNull
  public final ImageView dropMenuTail;

  private DialogDropMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dropMenuContainer, @NonNull TextView dropMenuCopy,
      @NonNull TextView dropMenuMove, @NonNull LinearLayout dropMenuRootContainer,
      @NonNull ImageView dropMenuTail) {
    this.rootView = rootView;
    this.dropMenuContainer = dropMenuContainer;
    this.dropMenuCopy = dropMenuCopy;
    this.dropMenuMove = dropMenuMove;
    this.dropMenuRootContainer = dropMenuRootContainer;
    this.dropMenuTail = dropMenuTail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDropMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDropMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root is returned; a non-null parent only supplies layout
    // params.
    View root = inflater.inflate(LayoutIds.dialog_drop_menu, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDropMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is set before each search, so a break reports the view that was just missing; for
    // example, a missing drop_menu_move means copy and container were found.
    missingId: {
      id = ViewIds.drop_menu_container;
      LinearLayout dropMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropMenuContainer == null) {
        break missingId;
      }

      id = ViewIds.drop_menu_copy;
      TextView dropMenuCopy = ViewBindings.findChildViewById(rootView, id);
      if (dropMenuCopy == null) {
        break missingId;
      }

      id = ViewIds.drop_menu_move;
      TextView dropMenuMove = ViewBindings.findChildViewById(rootView, id);
      if (dropMenuMove == null) {
        break missingId;
      }

      // Nothing is looked up here, so id keeps drop_menu_move's value; a root that is not a
      // LinearLayout fails with ClassCastException.
      LinearLayout dropMenuRootContainer = (LinearLayout) rootView;

      id = ViewIds.drop_menu_tail;
      ImageView dropMenuTail = ViewBindings.findChildViewById(rootView, id);
      if (dropMenuTail == null) {
        break missingId;
      }

      return new DialogDropMenuBinding((LinearLayout) rootView, dropMenuContainer, dropMenuCopy,
          dropMenuMove, dropMenuRootContainer, dropMenuTail);
    }
    // The message includes the full package:type/entry name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
