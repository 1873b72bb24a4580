/*
 * Binds the views of the event date-time picker dialog: a LinearLayout root holding a start pair
 * and an end pair, each made of an EventAtTabView and a DateTimePicker. Both inflate overloads
 * inflate the dialog layout and pass its root to bind. bind resolves the four children by id in a
 * fixed order (end picker, end tab, start picker, start tab). It throws a NullPointerException
 * naming the first one that is absent.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.eventedit.EventAtTabView;

public final class EventAtPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateTimePicker endAtPicker;

  @NonNull
  public final EventAtTabView endAtTab;

  @NonNull
  public final DateTimePicker startAtPicker;

  @NonNull
  public final EventAtTabView startAtTab;

  private EventAtPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull DateTimePicker endAtPicker, @NonNull EventAtTabView endAtTab,
      @NonNull DateTimePicker startAtPicker, @NonNull EventAtTabView startAtTab) {
    this.rootView = rootView;
    this.endAtPicker = endAtPicker;
    this.endAtTab = endAtTab;
    this.startAtPicker = startAtPicker;
    this.startAtTab = startAtTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventAtPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventAtPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the inflated root, not the parent, is the view handed to bind.
    // Attaching is done by hand only when it is asked for.
    View root = inflater.inflate(LayoutIds.dialog_event_at_picker, parent, false);
    // A null parent combined with attachToParent true reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventAtPickerDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The check order decides which id is reported when more than one view is missing. With both
    // tabs absent, the message names end_at_tab, because it is checked before start_at_tab.
    missingId: {
      id = ViewIds.end_at_picker;
      DateTimePicker endAtPicker = ViewBindings.findChildViewById(rootView, id);
      if (endAtPicker == null) {
        break missingId;
      }

      id = ViewIds.end_at_tab;
      EventAtTabView endAtTab = ViewBindings.findChildViewById(rootView, id);
      if (endAtTab == null) {
        break missingId;
      }

      id = ViewIds.start_at_picker;
      DateTimePicker startAtPicker = ViewBindings.findChildViewById(rootView, id);
      if (startAtPicker == null) {
        break missingId;
      }

      id = ViewIds.start_at_tab;
      EventAtTabView startAtTab = ViewBindings.findChildViewById(rootView, id);
      if (startAtTab == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a LinearLayout for the cast
      // to pass.
      return new EventAtPickerDialogBinding((LinearLayout) rootView, endAtPicker, endAtTab,
          startAtPicker, startAtTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
