/*
 * Binds an editable label row, a LinearLayout root, to its color circle and container, name input,
 * clear icon and sort icon. inflate creates the row from its layout and hands it to bind; bind
 * finds the five children by ID in order and, if all exist, passes them to the private
 * constructor. The first missing ID ends binding with a NullPointerException naming it, so a
 * returned binding never has a null field.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

/**
 * A view binding class representing <code>res/layout/view_editable_label_item.xml</code>.
 */
public final class EditableLabelItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot, cast by bind from the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view which has an ID <code>inner_circle</code>.
   */
  @NonNull
  public final ImageView innerCircle;

  /**
   * The view which has an ID <code>label_color_container</code>.
   */
  @NonNull
  public final FrameLayout labelColorContainer;

  /**
   * The view which has an ID <code>label_name</code>.
   */
  @NonNull
  public final EditText labelName;

  /**
   * The view which has an ID <code>label_name_clear</code>.
   */
  @NonNull
  public final IconTextView labelNameClear;

  /**
   * The view which has an ID <code>label_sort</code>.
   */
  @NonNull
  public final IconTextView labelSort;

  /**
   * Argument order follows the lookup order in bind; swapping the two IconTextView parameters
   * would still compile yet mix up labelNameClear and labelSort.
   */
  private EditableLabelItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView innerCircle,
      @NonNull FrameLayout labelColorContainer, @NonNull EditText labelName,
      @NonNull IconTextView labelNameClear, @NonNull IconTextView labelSort) {
    this.rootView = rootView;
    this.innerCircle = innerCircle;
    this.labelColorContainer = labelColorContainer;
    this.labelName = labelName;
    this.labelNameClear = labelNameClear;
    this.labelSort = labelSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditableLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditableLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachment flag is false here so the returned view is the row root, not the parent;
    // attaching is done below when asked.
    View root = inflater.inflate(LayoutIds.view_editable_label_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditableLabelItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still holding that ID, skipping the return.
    missingId: {
      id = ViewIds.inner_circle;
      ImageView innerCircle = ViewBindings.findChildViewById(rootView, id);
      if (innerCircle == null) {
        break missingId;
      }

      id = ViewIds.label_color_container;
      FrameLayout labelColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelColorContainer == null) {
        break missingId;
      }

      id = ViewIds.label_name;
      EditText labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = ViewIds.label_name_clear;
      // labelNameClear and labelSort share the IconTextView type, so only the ID tells them apart.
      IconTextView labelNameClear = ViewBindings.findChildViewById(rootView, id);
      if (labelNameClear == null) {
        break missingId;
      }

      id = ViewIds.label_sort;
      IconTextView labelSort = ViewBindings.findChildViewById(rootView, id);
      if (labelSort == null) {
        break missingId;
      }

      return new EditableLabelItemBinding((LinearLayout) rootView, innerCircle,
          labelColorContainer, labelName, labelNameClear, labelSort);
    }
    // Turns the ID of the first missing view into its resource name, e.g. label_sort when the
    // other four views are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
