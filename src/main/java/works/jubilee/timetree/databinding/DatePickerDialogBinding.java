/*
 * Wraps the dialog_date_picker layout, whose LinearLayout root holds a DateTimePicker and an
 * information TextView, in typed fields. Both inflate overloads end in bind. bind looks up each
 * required child by id and builds the binding only when both are found; otherwise it throws a
 * NullPointerException naming the first id that was missing.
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

import works.jubilee.timetree.ui.common.DateTimePicker;

public final class DatePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateTimePicker datePicker;

  @NonNull
  public final TextView information;

  private DatePickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull DateTimePicker datePicker, @NonNull TextView information) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.information = information;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // while still returning the layout's own root, which bind needs. Attaching is then done by
    // hand, so a true flag requires a non-null parent or addView fails.
    View root = inflater.inflate(LayoutIds.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDialogBinding bind(@NonNull View rootView) {
    int id;

    // Each break leaves id holding the lookup that just failed, so the code after the block
    // reports exactly that view.
    MissingId: {
      id = ViewIds.date_picker;
      DateTimePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break MissingId;
      }

      id = ViewIds.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break MissingId;
      }

      return new DatePickerDialogBinding((LinearLayout) rootView, datePicker, information);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
