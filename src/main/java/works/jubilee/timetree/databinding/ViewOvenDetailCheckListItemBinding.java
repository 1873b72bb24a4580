/*
 * Wraps a check list item layout with a ConstraintLayout root, a MaterialCheckBox and a title
 * TextView, using plain view binding with no data expressions. Both inflate overloads end in bind,
 * which looks up each child by id and throws if any is missing. As a result, a returned instance
 * holds non-null views.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class ViewOvenDetailCheckListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox check;

  @NonNull
  public final TextView title;

  private ViewOvenDetailCheckListItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewOvenDetailCheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOvenDetailCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when attaching is requested, because inflate would
    // otherwise return the parent instead of the new root; the root is then added to the parent
    // explicitly.
    View root = inflater.inflate(LayoutIds.view_oven_detail_check_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOvenDetailCheckListItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block names exactly the view
    // that was not found.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewOvenDetailCheckListItemBinding((ConstraintLayout) rootView, check, title);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
