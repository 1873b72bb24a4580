/*
 * Holds typed references to the views of the view_event_edit_timezone layout; its ConstraintLayout
 * root also serves as the container field. Inflation routes into bind, which resolves arrow,
 * eventAtTz, icon and name by id in that order. If any of them is not found, bind throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

public final class EventEditTimezoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView arrow;

  /**
   * Same object as the root view; bind assigns it by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView eventAtTz;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView name;

  private EventEditTimezoneBinding(@NonNull ConstraintLayout rootView, @NonNull IconTextView arrow,
      @NonNull ConstraintLayout container, @NonNull TextView eventAtTz,
      @NonNull IconTextView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.arrow = arrow;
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
  public static EventEditTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventEditTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps root as the
    // returned view, which bind needs. A true flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.view_event_edit_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventEditTimezoneBinding bind(@NonNull View rootView) {
    int id;

    MissingId: {
      // Lookups search the descendants of rootView. Their order decides which id is named when
      // several are missing.
      id = ViewIds.arrow;
      IconTextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break MissingId;
      }

      // No lookup or null check here because the container is the root itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.event_at_tz;
      TextView eventAtTz = ViewBindings.findChildViewById(rootView, id);
      if (eventAtTz == null) {
        break MissingId;
      }

      id = ViewIds.icon;
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break MissingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break MissingId;
      }

      return new EventEditTimezoneBinding((ConstraintLayout) rootView, arrow, container,
          eventAtTz, icon, name);
    }
    // getResourceName turns the failing id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
