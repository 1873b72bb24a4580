/*
 * Wraps the inflated view_daily_seeing_public_event layout, whose root is itself a ComposeView, so
 * callers get typed access without any ID lookup. Both inflate overloads end in bind, which casts
 * the root once and stores it in both fields.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class DailySeeingPublicEventBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView seeFollowingPublicEvent;

  private DailySeeingPublicEventBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView seeFollowingPublicEvent) {
    this.rootView = rootView;
    this.seeFollowingPublicEvent = seeFollowingPublicEvent;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static DailySeeingPublicEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailySeeingPublicEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to that
    // parent, while attaching stays under the flag below.
    View root = inflater.inflate(LayoutIds.view_daily_seeing_public_event, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailySeeingPublicEventBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a named exception
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so it also serves as seeFollowingPublicEvent; a root of any other
    // type fails this cast with ClassCastException.
    ComposeView seeFollowingPublicEvent = (ComposeView) rootView;

    return new DailySeeingPublicEventBinding((ComposeView) rootView, seeFollowingPublicEvent);
  }
}
