/*
 * Binds the view_oven_detail_check_list_item layout, rooted at a ConstraintLayout, to its
 * MaterialCheckBox check and TextView title. inflate creates the tree and calls bind, which finds
 * check, then title, and throws a NullPointerException naming the first one absent.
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

import com.google.android.material.checkbox.MaterialCheckBox;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class OvenDetailCheckListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox check;

  @NonNull
  public final TextView title;

  /**
   * Private; instances exist only after both children were found.
   */
  private OvenDetailCheckListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox check, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvenDetailCheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OvenDetailCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so that bind receives the layout root; a given parent still
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.view_oven_detail_check_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view whose root is not a ConstraintLayout fails at the cast below, even when both children
   * exist.
   */
  @NonNull
  public static OvenDetailCheckListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.check;
      MaterialCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only with check and title both non-null.
      return new OvenDetailCheckListItemBinding((ConstraintLayout) rootView, check, title);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
