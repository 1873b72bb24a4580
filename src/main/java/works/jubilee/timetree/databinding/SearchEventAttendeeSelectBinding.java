/*
 * Binds a layout whose root is itself a RecyclerView, so the binding does no child lookups and
 * list is the root. bind checks for null, casts, and stores the same object in both fields.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchEventAttendeeSelectBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same instance as rootView and getRoot().
   */
  @NonNull
  public final RecyclerView list;

  private SearchEventAttendeeSelectBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEventAttendeeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEventAttendeeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent gets the view only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_search_event_attendee_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEventAttendeeSelectBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this explicit check is what rejects a
    // null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView list = (RecyclerView) rootView;

    return new SearchEventAttendeeSelectBinding((RecyclerView) rootView, list);
  }
}
