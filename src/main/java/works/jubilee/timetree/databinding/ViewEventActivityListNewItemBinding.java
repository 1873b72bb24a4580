/*
 * A view binding without data binding for the view_event_activity_list_new_item layout: a
 * LinearLayout root holding a message text view between two separator views. inflate never lets
 * the inflater attach the view; it adds the root itself when asked. Both inflate paths end in
 * bind, which looks up each required child by id and either returns the binding or throws, naming
 * the first missing id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class ViewEventActivityListNewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View leftSeparator;

  @NonNull
  public final TextView message;

  @NonNull
  public final View rightSeparator;

  private ViewEventActivityListNewItemBinding(@NonNull LinearLayout rootView,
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
  public static ViewEventActivityListNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventActivityListNewItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed so that parent only supplies layout parameters. The attach step below needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_event_activity_list_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventActivityListNewItemBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the missing view.
    int id;
    // Each failed lookup leaves the labeled block early. Reaching its end means all three views
    // were found.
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

      // The cast requires the root passed in to be a LinearLayout.
      return new ViewEventActivityListNewItemBinding((LinearLayout) rootView, leftSeparator,
          message, rightSeparator);
    }
    // For example, if message is absent, id is ViewIds.message and the exception text ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
