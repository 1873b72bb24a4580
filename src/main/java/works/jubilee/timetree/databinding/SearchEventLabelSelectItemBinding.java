/*
 * Binds the view_search_event_label_select_item layout, a LinearLayout root with a marker view and
 * a name TextView. inflate passes the new tree to bind, which requires both children. If either is
 * missing, bind throws a NullPointerException naming the first one not found.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchEventLabelSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers need a cast to use any subclass-specific methods.
   */
  @NonNull
  public final View marker;

  @NonNull
  public final TextView name;

  private SearchEventLabelSelectItemBinding(@NonNull LinearLayout rootView, @NonNull View marker,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.marker = marker;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventLabelSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventLabelSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done separately so bind receives the item
    // root itself.
    View root = inflater.inflate(LayoutIds.view_search_event_label_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventLabelSelectItemBinding bind(@NonNull View rootView) {
    int id;

    MissingId: {
      // marker is looked up before name, so if both are absent the error names marker.
      id = ViewIds.marker;
      View marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break MissingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break MissingId;
      }

      // The root cast happens after both lookups. A root that is not a LinearLayout throws
      // ClassCastException.
      return new SearchEventLabelSelectItemBinding((LinearLayout) rootView, marker, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
