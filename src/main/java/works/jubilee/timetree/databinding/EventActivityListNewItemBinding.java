/*
 * Binds a list item for event activity, built from a LinearLayout root holding a message text view
 * and two separator views. The separators are typed as plain View, so any view class with those
 * ids satisfies bind. Creation goes through inflate or bind, and bind produces a binding only when
 * all three children are found.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class EventActivityListNewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so the lookup places no class constraint on this child; the same holds for
   * rightSeparator.
   */
  @NonNull
  public final View leftSeparator;

  @NonNull
  public final TextView message;

  @NonNull
  public final View rightSeparator;

  private EventActivityListNewItemBinding(@NonNull LinearLayout rootView,
      @NonNull View leftSeparator, @NonNull TextView message, @NonNull View rightSeparator) {
    this.rootView = rootView;
    this.leftSeparator = leftSeparator;
    this.message = message;
    this.rightSeparator = rightSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventActivityListNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventActivityListNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent only providing layout parameters. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.view_event_activity_list_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventActivityListNewItemBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out to the exception below.
    int id;
    missingId: {
      id = ViewIds.left_separator;
      View leftSeparator = ViewBindings.findChildViewById(rootView, id);
      if (leftSeparator == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.right_separator;
      View rightSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rightSeparator == null) {
        break missingId;
      }

      // A ClassCastException here means the root is not a LinearLayout. It is distinct from the
      // NullPointerException raised for a missing child.
      return new EventActivityListNewItemBinding((LinearLayout) rootView, leftSeparator, message,
          rightSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
