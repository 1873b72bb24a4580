/*
 * Binds a single-TextView layout used as a title item. The inflated root is the TextView, and bind
 * stores that one object as both root and title without any id lookup.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SearchEventSelectCommonTitleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private SearchEventSelectCommonTitleItemBinding(@NonNull TextView rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventSelectCommonTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventSelectCommonTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // In this single-view layout the inflated root is the title itself, which bind then casts.
    View root = inflater.inflate(LayoutIds.view_search_event_select_common_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventSelectCommonTitleItemBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time. This check reports a null argument as a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView fails this cast with ClassCastException.
    TextView view = (TextView) rootView;

    // The same object fills both fields, so getRoot() and title are interchangeable.
    return new SearchEventSelectCommonTitleItemBinding((TextView) rootView, view);
  }
}
