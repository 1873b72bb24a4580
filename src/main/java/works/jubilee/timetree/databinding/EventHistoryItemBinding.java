/*
 * Binds the view_event_history_item layout to typed fields: date and title texts, a delete
 * container, a marker view and the root LinearLayout. The root is exposed both through getRoot and
 * as rootContainer. inflate builds the view tree and hands it to bind. bind resolves each child by
 * id and either returns a complete binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout deleteContainer;

  @NonNull
  public final View marker;

  /**
   * Refers to the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView title;

  private EventHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull RelativeLayout deleteContainer, @NonNull View marker,
      @NonNull LinearLayout rootContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.deleteContainer = deleteContainer;
    this.marker = marker;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching happens in the next step, so root
    // stays the layout's own top view when it reaches bind.
    View root = inflater.inflate(LayoutIds.view_event_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventHistoryItemBinding bind(@NonNull View rootView) {
    int id;

    // The ids are checked in the order date, delete_container, marker, title. When several are
    // absent, only the first is reported.
    MissingId: {
      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break MissingId;
      }

      id = ViewIds.delete_container;
      RelativeLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break MissingId;
      }

      id = ViewIds.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break MissingId;
      }

      // Taken by cast rather than lookup because it is the root, so it cannot be missing. A root
      // of another type throws ClassCastException.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break MissingId;
      }

      return new EventHistoryItemBinding((LinearLayout) rootView, date, deleteContainer, marker,
          rootContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
