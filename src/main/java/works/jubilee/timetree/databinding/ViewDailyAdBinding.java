/*
 * Wraps the view_daily_ad layout, whose root is a RelativeLayout, in a binding with no child
 * lookups. bind casts the given root and stores it in both fields, so rootView and adView refer to
 * the same object.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewDailyAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adView;

  private ViewDailyAdBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it, so bind receives the
    // layout's own root.
    View root = inflater.inflate(LayoutIds.view_daily_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyAdBinding bind(@NonNull View rootView) {
    // No child lookups exist here, so an explicit null check on the root stands in for the
    // missing-view error the other bindings raise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // adView is the root itself rather than a child found by id; the view must be a RelativeLayout
    // or this cast fails.
    RelativeLayout adView = (RelativeLayout) rootView;

    return new ViewDailyAdBinding((RelativeLayout) rootView, adView);
  }
}
