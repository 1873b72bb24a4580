/*
 * Gives typed access to the view_import_calendar_item layout: a LinearLayout root with a calendar
 * indicator button, a name text and a check box. inflate creates the views and hands the root to
 * bind. bind resolves the three children by id and either returns a complete binding or throws a
 * NullPointerException naming the first missing one.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class ViewImportCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton calendarIndicator;

  @NonNull
  public final TextView calendarName;

  @NonNull
  public final MaterialCheckBox checkBox;

  private ViewImportCalendarItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton calendarIndicator, @NonNull TextView calendarName,
      @NonNull MaterialCheckBox checkBox) {
    this.rootView = rootView;
    this.calendarIndicator = calendarIndicator;
    this.calendarName = calendarName;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImportCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImportCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is left to the step below so that bind
    // sees the row's own root.
    View root = inflater.inflate(LayoutIds.view_import_calendar_item, parent, false);
    // When attachToParent is true, parent cannot be null, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImportCalendarItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run calendar_indicator, calendar_name, check_box, and the first absent one in
      // that order is reported.
      id = ViewIds.calendar_indicator;
      // The indicator must be an ImageButton, so a plain ImageView with this id fails the
      // assignment with a ClassCastException rather than producing the missing-view error.
      ImageButton calendarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (calendarIndicator == null) {
        break missingId;
      }

      id = ViewIds.calendar_name;
      TextView calendarName = ViewBindings.findChildViewById(rootView, id);
      if (calendarName == null) {
        break missingId;
      }

      id = ViewIds.check_box;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which the layout's top view must be for this to succeed.
      return new ViewImportCalendarItemBinding((LinearLayout) rootView, calendarIndicator,
          calendarName, checkBox);
    }
    // After a break, id still holds the failed lookup; if only check_box is missing, the message
    // ends with ViewIds.check_box's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
