/*
 * Binds the search history item: a LinearLayout root with an IconTextView icon and a keyword
 * TextView. The inflate methods load the layout and pass its root to bind. bind looks up both
 * children by ID and throws a NullPointerException naming the first one that is not found.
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

import works.jubilee.timetree.ui.common.IconTextView;

public final class SearchEventHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView icon;

  @NonNull
  public final TextView keyword;

  private SearchEventHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull IconTextView icon,
      @NonNull TextView keyword) {
    this.rootView = rootView;
    this.icon = icon;
    this.keyword = keyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. With attachToParent true, addView
    // needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(LayoutIds.view_search_event_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so after a break id identifies the missing view;
    // icon is searched first.
    missingId: {
      id = ViewIds.icon;
      IconTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.keyword;
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      // Reached only when icon and keyword both exist; the root must be a LinearLayout for the
      // cast.
      return new SearchEventHistoryItemBinding((LinearLayout) rootView, icon, keyword);
    }
    // Example: with icon present but keyword absent, id is ViewIds.keyword, and getResourceName
    // supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
