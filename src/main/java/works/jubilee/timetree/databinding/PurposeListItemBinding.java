/*
 * Binds a purpose list row, a FrameLayout root with a title TextView, and exposes the root a
 * second time as rootContainer. bind checks for the title and either builds the holder or throws
 * an exception naming the missing ID.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurposeListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same FrameLayout as rootView, since bind assigns the cast root to it.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView title;

  private PurposeListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurposeListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only; attachment happens in the addView step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_purpose_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurposeListItemBinding bind(@NonNull View rootView) {
    // The root is taken as the container directly; a root that is not a FrameLayout throws
    // ClassCastException here before the title is searched.
    FrameLayout rootContainer = (FrameLayout) rootView;

    // id holds the looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PurposeListItemBinding((FrameLayout) rootView, rootContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
