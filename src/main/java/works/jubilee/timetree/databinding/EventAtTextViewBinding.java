/*
 * Binds the event date/time text layout into an existing parent. The layout is inflated straight
 * into the caller's ViewGroup, and that parent becomes the binding's root. Only one inflate method
 * exists, because the parent is required.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventAtTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView time;

  private EventAtTextViewBinding(@NonNull View rootView, @NonNull TextView date,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EventAtTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added directly into parent, so null is rejected up front with a message naming
    // the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent. The parent is then bound, not a
    // newly created view, so getRoot returns the caller's container.
    inflater.inflate(LayoutIds.view_event_at_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EventAtTextViewBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so the exception after the block names whichever of date
    // and time is missing first.
    missingId: {
      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // No cast is applied: the root stays a plain View, so any parent type is accepted.
      return new EventAtTextViewBinding(rootView, date, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
