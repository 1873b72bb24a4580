/*
 * Binds the search event label select head item layout, a LinearLayout root holding an icon and a
 * title. bind looks up the icon, then the title, and throws a NullPointerException naming the
 * first id it cannot find. Both inflate overloads end in bind, so a returned binding always has
 * both fields set.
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

import works.jubilee.timetree.ui.common.IconTextView;

public final class SearchEventLabelSelectHeadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after both lookups have succeeded.
   */
  private SearchEventLabelSelectHeadItemBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventLabelSelectHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventLabelSelectHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below attaches only when attachToParent is true, and
    // that path needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_search_event_label_select_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventLabelSelectHeadItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; when both are
    // found the return inside the block skips the throw.
    missingId: {
      id = ViewIds.icon;
      // A view under this id that is not an IconTextView fails with a ClassCastException at this
      // assignment, not with the missing-id message.
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a root that is not a LinearLayout throws a
      // ClassCastException only once both children have been found.
      return new SearchEventLabelSelectHeadItemBinding((LinearLayout) rootView, icon, title);
    }
    // getResourceName turns the stored numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
