/*
 * Binds the event detail timezone layout, a ConstraintLayout root holding a timezone time text, an
 * icon and a name. bind treats the root itself as the container field, then looks up the three
 * children in order and throws a NullPointerException naming the first one missing. Both inflate
 * overloads end in bind, so every field is set whenever a binding is returned.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import works.jubilee.timetree.ui.common.IconTextView;

public final class EventDetailTimezoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because the root carries the container id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView eventAtTz;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView name;

  private EventDetailTimezoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView eventAtTz, @NonNull IconTextView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.eventAtTz = eventAtTz;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below attaches only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(LayoutIds.view_event_detail_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailTimezoneBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The cast runs before id is first assigned, so a root that is not a ConstraintLayout throws
      // a ClassCastException here instead of reaching the missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here each lookup stores its id first, so a break leaves id naming the view that was
      // not found.
      id = ViewIds.event_at_tz;
      TextView eventAtTz = ViewBindings.findChildViewById(rootView, id);
      if (eventAtTz == null) {
        break missingId;
      }

      id = ViewIds.icon;
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootView and container are passed as the same object; argument order must match the
      // constructor's parameter list.
      return new EventDetailTimezoneBinding((ConstraintLayout) rootView, container, eventAtTz, icon,
          name);
    }
    // Only a break reaches here, and id has been assigned on every path that breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
