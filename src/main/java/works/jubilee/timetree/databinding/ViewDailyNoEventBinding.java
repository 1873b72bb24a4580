/*
 * Binds the daily no-event layout, whose root is itself a TextView with no bound children, so
 * there are no ids to look up and getRoot is the only view handle.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewDailyNoEventBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewDailyNoEventBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyNoEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyNoEventBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of inflate so bind receives the TextView root, not the parent.
    View root = inflater.inflate(LayoutIds.view_daily_no_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyNoEventBinding bind(@NonNull View rootView) {
    // With no children to find, this is the only check bind makes; a root that is not a TextView
    // passes it and then fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDailyNoEventBinding((TextView) rootView);
  }
}
