/*
 * Binds one reminder row: a LinearLayout root with a ColorfulCheckBox and a name TextView. Both
 * inflate paths end in bind, which needs both children. bind throws a NullPointerException naming
 * the first id it cannot find, checking check before name.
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

import works.jubilee.timetree.colorfulcheckbox.ColorfulCheckBox;

public final class EventReminderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorfulCheckBox check;

  @NonNull
  public final TextView name;

  private EventReminderItemBinding(@NonNull LinearLayout rootView,
      @NonNull ColorfulCheckBox check, @NonNull TextView name) {
    this.rootView = rootView;
    this.check = check;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventReminderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventReminderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the row's layout parameters be generated for
    // that parent even if the row is not attached to it.
    View root = inflater.inflate(LayoutIds.view_event_reminder_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventReminderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so the value left in it at a break is the id that was not
    // found.
    missingId: {
      id = ViewIds.check;
      ColorfulCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Built only when both children exist; the root must be a LinearLayout for the cast to pass.
      return new EventReminderItemBinding((LinearLayout) rootView, check, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
