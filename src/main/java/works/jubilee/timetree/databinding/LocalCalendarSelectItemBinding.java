/*
 * Binds view_local_calendar_select_item, a LinearLayout row with a calendar name TextView, a
 * CheckIconTextView check and a dot view. bind resolves the three children in the order name,
 * check, dot and builds the binding only when all are present; otherwise it throws naming the
 * first missing ID.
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

import works.jubilee.timetree.ui.common.CheckIconTextView;

public final class LocalCalendarSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarName;

  @NonNull
  public final CheckIconTextView check;

  @NonNull
  public final View dot;

  private LocalCalendarSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarName, @NonNull CheckIconTextView check, @NonNull View dot) {
    this.rootView = rootView;
    this.calendarName = calendarName;
    this.check = check;
    this.dot = dot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalCalendarSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCalendarSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachment is left to the flag below.
    View root = inflater.inflate(LayoutIds.view_local_calendar_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCalendarSelectItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      // id tracks the current lookup so the failure message can name it; e.g. a row lacking only
      // dot fails after two successful lookups with id equal to ViewIds.dot.
      id = ViewIds.calendar_name;
      TextView calendarName = ViewBindings.findChildViewById(rootView, id);
      if (calendarName == null) {
        break missingId;
      }

      id = ViewIds.check;
      // A view with this ID that is not a CheckIconTextView throws ClassCastException at this
      // assignment.
      CheckIconTextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.dot;
      // dot needs no cast beyond View, so only its absence can fail here.
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      return new LocalCalendarSelectItemBinding((LinearLayout) rootView, calendarName, check, dot);
    }
    // getResourceName turns the numeric id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
