/*
 * Binds the calendar select-list item layout to typed fields. inflate builds the view tree from
 * view_calendar_select_list_item and passes its root to bind. bind checks that tree and wraps it
 * in an immutable holder. The root itself serves as calendarItem, and the only child looked up is
 * the radio button under check_box. If that button is absent, bind throws rather than returning a
 * partial binding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ViewIds;

import com.google.android.material.radiobutton.MaterialRadioButton;

import works.jubilee.timetree.ui.common.CalendarListItemView;

public final class CalendarSelectListItemBinding implements ViewBinding {
  @NonNull
  private final CalendarListItemView rootView;

  @NonNull
  public final CalendarListItemView calendarItem;

  @NonNull
  public final MaterialRadioButton checkBox;

  /**
   * Private, so instances come only from bind after the radio button has been found. rootView and
   * calendarItem receive the same object.
   */
  private CalendarSelectListItemBinding(@NonNull CalendarListItemView rootView,
      @NonNull CalendarListItemView calendarItem, @NonNull MaterialRadioButton checkBox) {
    this.rootView = rootView;
    this.calendarItem = calendarItem;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public CalendarListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params. Attachment is
    // done by hand just below, so bind always receives the inflated root and not parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_calendar_select_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSelectListItemBinding bind(@NonNull View rootView) {
    // The root must itself be a CalendarListItemView; any other view fails this cast with
    // ClassCastException before the child lookup runs.
    CalendarListItemView calendarItem = (CalendarListItemView) rootView;

    int id = ViewIds.check_box;
    MaterialRadioButton checkBox = ViewBindings.findChildViewById(rootView, id);
    if (checkBox == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CalendarSelectListItemBinding((CalendarListItemView) rootView, calendarItem,
        checkBox);
  }
}
