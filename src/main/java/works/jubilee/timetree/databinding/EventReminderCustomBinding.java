/*
 * Binds a layout whose root is itself a single TextView, so there are no child ids to look up.
 * bind casts the root once and stores that same object as both the root and the title field.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class EventReminderCustomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private EventReminderCustomBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventReminderCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventReminderCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the TextView that becomes both fields in bind.
    View root = inflater.inflate(LayoutIds.view_event_reminder_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventReminderCustomBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time. This check turns a null argument into a
    // NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and rootView refer to the same TextView, so setting text on title changes the root
    // view.
    TextView view = (TextView) rootView;

    return new EventReminderCustomBinding((TextView) rootView, view);
  }
}
