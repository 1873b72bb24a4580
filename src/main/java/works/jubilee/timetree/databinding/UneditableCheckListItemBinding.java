/*
 * Binds a list-item layout rooted at a ShapeableConstraintLayout that holds a MaterialCheckBox and
 * a TextView. bind resolves checkbox, then title, and throws naming the first one that is missing.
 * The inflate overloads inflate the layout and route its root through bind. Fields are final and
 * set once in the private constructor, so a binding always refers to the views it was built from.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import works.jubilee.timetree.core.ui.widget.ShapeableConstraintLayout;

/**
 * 編集不可のチェックリスト項目.
 */
public final class UneditableCheckListItemBinding implements ViewBinding {
  @NonNull
  private final ShapeableConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final TextView title;

  private UneditableCheckListItemBinding(@NonNull ShapeableConstraintLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UneditableCheckListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.checkbox;
      // findChildViewById returns null rather than throwing when the id is absent, and the null
      // check turns that into a break.
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type shows up as ClassCastException only after
      // both children are found.
      return new UneditableCheckListItemBinding((ShapeableConstraintLayout) rootView, checkbox,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UneditableCheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UneditableCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params while still
    // returning the item view itself for bind.
    View root = inflater.inflate(LayoutIds.view_uneditable_check_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
