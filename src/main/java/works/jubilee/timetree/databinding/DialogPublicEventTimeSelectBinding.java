/*
 * Finds the label, submit button, switch tab and time picker inside the public-event time dialog
 * layout and exposes them as fields. The inflate overloads all end in bind, which fails fast with
 * the resource name of the first view it cannot find.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;

/**
 * A view binding class.
 */
public final class DialogPublicEventTimeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final SingleSelectionViewSwitchTab switchtab;

  @NonNull
  public final DateTimePicker timePicker;

  private DialogPublicEventTimeSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull MaterialButton submitButton, @NonNull SingleSelectionViewSwitchTab switchtab,
      @NonNull DateTimePicker timePicker) {
    this.rootView = rootView;
    this.label = label;
    this.submitButton = submitButton;
    this.switchtab = switchtab;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublicEventTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublicEventTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still applies the parent's layout params but does not add
    // the view; it is added below only when asked. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(LayoutIds.dialog_public_event_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublicEventTimeSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path; id then holds the
    // id of that lookup, tried in the order label, submit_button, switchtab, time_picker.
    missingId: {
      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.switchtab;
      SingleSelectionViewSwitchTab switchtab = ViewBindings.findChildViewById(rootView, id);
      if (switchtab == null) {
        break missingId;
      }

      id = ViewIds.time_picker;
      DateTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogPublicEventTimeSelectBinding((LinearLayout) rootView, label, submitButton,
          switchtab, timePicker);
    }
    // Example: if time_picker is absent, the first three lookups succeed, id is
    // ViewIds.time_picker, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
