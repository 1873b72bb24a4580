/*
 * Binds the map intent chooser dialog layout: a LinearLayout root with a RecyclerView list and a
 * TextView for the location. inflate creates the tree from the layout resource and passes it to
 * bind, which can also take an existing tree. bind checks the list, then the location, and throws
 * with the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Container for assets of the layout dialog_map_intent_chooser
 */
public final class DialogMapIntentChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView location;

  private DialogMapIntentChooserBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull TextView location) {
    this.rootView = rootView;
    this.list = list;
    this.location = location;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapIntentChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapIntentChooserBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so the returned root is the layout's own; a true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.dialog_map_intent_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapIntentChooserBinding bind(@NonNull View rootView) {
    // ID of the current lookup, read after a break to name the missing child.
    int id;
    missingId: {
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new DialogMapIntentChooserBinding((LinearLayout) rootView, list, location);
    }
    // getResourceName gives the full resource name for the message and throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
