/*
 * Inflates or wraps the attendee-selection dialog layout and exposes its two text views and member
 * list as typed fields. Either inflate overload inflates the layout detached and then calls bind,
 * which looks up each child by id in turn. A binding is built only when all three children are
 * found. A missing child ends the lookup early and throws with that child's resource name, so
 * callers get either a complete binding or an exception, never a binding with null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AttendeesSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView information;

  @NonNull
  public final TextView informationDoubleBooking;

  @NonNull
  public final RecyclerView memberList;

  private AttendeesSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView information, @NonNull TextView informationDoubleBooking,
      @NonNull RecyclerView memberList) {
    this.rootView = rootView;
    this.information = information;
    this.informationDoubleBooking = informationDoubleBooking;
    this.memberList = memberList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendeesSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendeesSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view;
    // the view is added below only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_attendees_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendeesSelectDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw; for
    // example, if information is found but information_double_booking is not, id still holds the
    // latter, so the message names that resource.
    missingId: {
      id = ViewIds.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = ViewIds.information_double_booking;
      TextView informationDoubleBooking = ViewBindings.findChildViewById(rootView, id);
      if (informationDoubleBooking == null) {
        break missingId;
      }

      id = ViewIds.member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AttendeesSelectDialogBinding((LinearLayout) rootView, information,
          informationDoubleBooking, memberList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
