/*
 * Wraps the date-row layout, a LinearLayout root with one TextView, so callers reach that view
 * through a typed field. Either inflate overload builds the view tree and passes it to bind. bind
 * finds the date child and casts the root to build the holder, or throws an exception naming the
 * missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventActivityListDateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  private EventActivityListDateItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date) {
    this.rootView = rootView;
    this.date = date;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventActivityListDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventActivityListDateItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters;
    // attaching is done separately below, so a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_event_activity_list_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventActivityListDateItemBinding bind(@NonNull View rootView) {
    // id holds the looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      return new EventActivityListDateItemBinding((LinearLayout) rootView, date);
    }
    // Reached only when the lookup above returned null; the numeric ID is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
