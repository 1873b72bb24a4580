/*
 * Wraps an inflated check list item layout so callers reach its checkbox, sort handle and text
 * field through typed fields instead of repeated lookups. Both inflate overloads build the view
 * tree and pass it to bind, which finds each child by id and either returns a fully populated
 * binding or throws a NullPointerException naming the first id it could not find. The root layout
 * is exposed twice, through getRoot and as rootContainer, and both refer to the same object.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import com.google.android.material.checkbox.MaterialCheckBox;

import works.jubilee.timetree.core.ui.widget.ShapeableConstraintLayout;
import works.jubilee.timetree.ui.common.IconTextView;

public final class CheckListItemBinding implements ViewBinding {
  @NonNull
  private final ShapeableConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox check;

  @NonNull
  public final ShapeableConstraintLayout rootContainer;

  @NonNull
  public final IconTextView sort;

  @NonNull
  public final EditText text;

  private CheckListItemBinding(@NonNull ShapeableConstraintLayout rootView,
      @NonNull MaterialCheckBox check, @NonNull ShapeableConstraintLayout rootContainer,
      @NonNull IconTextView sort, @NonNull EditText text) {
    this.rootView = rootView;
    this.check = check;
    this.rootContainer = rootContainer;
    this.sort = sort;
    this.text = text;
  }

  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root gets no layout params from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens through addView below only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.view_check_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view; a
    // complete pass returns from inside the block and never reaches the throw.
    missingId: {
      id = ViewIds.check;
      MaterialCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // The root carries the rootContainer id itself, and child lookups search only below the
      // root, so the root is cast rather than looked up; a root of another type fails here with a
      // ClassCastException.
      ShapeableConstraintLayout rootContainer = (ShapeableConstraintLayout) rootView;

      id = ViewIds.sort;
      IconTextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = ViewIds.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CheckListItemBinding((ShapeableConstraintLayout) rootView, check, rootContainer,
          sort, text);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the layout
    // id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
