/*
 * Binds the local calendar select dialog, a LinearLayout root with a RecyclerView list and an
 * information text. bind looks up the list and then the text, leaving the labelled block with
 * break at the first one missing. The code after the block turns the last tried id into a
 * NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocalCalendarSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView calendarList;

  @NonNull
  public final TextView information;

  private LocalCalendarSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView calendarList, @NonNull TextView information) {
    this.rootView = rootView;
    this.calendarList = calendarList;
    this.information = information;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalCalendarSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCalendarSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.dialog_select_local_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCalendarSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.calendar_list;
      RecyclerView calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        // Skips the information lookup; id still holds calendar_list for the error message.
        break missingId;
      }

      id = ViewIds.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new LocalCalendarSelectDialogBinding((LinearLayout) rootView, calendarList,
          information);
    }
    // This is reached only by a break, with id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
