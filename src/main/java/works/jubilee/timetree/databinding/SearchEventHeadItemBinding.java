/*
 * Binds the search-event head item: a LinearLayout root with count and date text views. Both
 * inflate paths end in bind, which finds the two children by ID. It builds the binding if both are
 * found, or throws a NullPointerException naming the first missing one.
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

public final class SearchEventHeadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView date;

  private SearchEventHeadItemBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull TextView date) {
    this.rootView = rootView;
    this.count = count;
    this.date = date;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only gives layout params. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_search_event_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventHeadItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID currently being searched; count is checked before date, so only the first
    // absent one is reported.
    missingId: {
      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new SearchEventHeadItemBinding((LinearLayout) rootView, count, date);
    }
    // Example: if count is missing, id is ViewIds.count, date is never searched, and the message
    // holds count's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
