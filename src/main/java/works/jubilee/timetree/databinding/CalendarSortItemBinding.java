/*
 * Holds typed references to the five child views of one calendar sort row whose root is a
 * LinearLayout. Both inflate overloads inflate the row layout and pass its root to bind, which
 * looks up each child by ID and builds the instance only after all are found, so every public
 * field is non-null once an object exists. A layout lacking any of these IDs makes bind throw
 * rather than return a partial binding.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.calendar.HorizontalUsersView;

public final class CalendarSortItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final ShapeableImageView calImage;

  @NonNull
  public final HorizontalUsersView calMembers;

  @NonNull
  public final TextView calName;

  @NonNull
  public final IconTextView dragButton;

  /**
   * Private, so every instance comes from bind after all five lookups have succeeded.
   */
  private CalendarSortItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomShadow,
      @NonNull ShapeableImageView calImage, @NonNull HorizontalUsersView calMembers,
      @NonNull TextView calName, @NonNull IconTextView dragButton) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.calImage = calImage;
    this.calMembers = calMembers;
    this.calName = calName;
    this.dragButton = dragButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from parent yet
    // return the row itself, which is what bind needs; attachToParent true requires a non-null
    // parent since addView is then called on it.
    View root = inflater.inflate(LayoutIds.view_calendar_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSortItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      // Each step sets id before its lookup so a break leaves it naming the absent view; if
      // cal_image is missing, id still equals ViewIds.cal_image when control reaches the throw.
      id = ViewIds.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = ViewIds.cal_image;
      ShapeableImageView calImage = ViewBindings.findChildViewById(rootView, id);
      if (calImage == null) {
        break missingId;
      }

      id = ViewIds.cal_members;
      HorizontalUsersView calMembers = ViewBindings.findChildViewById(rootView, id);
      if (calMembers == null) {
        break missingId;
      }

      id = ViewIds.cal_name;
      TextView calName = ViewBindings.findChildViewById(rootView, id);
      if (calName == null) {
        break missingId;
      }

      id = ViewIds.drag_button;
      IconTextView dragButton = ViewBindings.findChildViewById(rootView, id);
      if (dragButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new CalendarSortItemBinding((LinearLayout) rootView, bottomShadow, calImage,
          calMembers, calName, dragButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
