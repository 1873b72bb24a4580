/*
 * Binds a layout whose root is a single ComposeView and exposes it both through getRoot and as a
 * public field. bind does no child lookups, only a null check and a cast. Both inflate overloads
 * inflate the layout and pass its root to bind.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * The layout is a single ComposeView, so the root and norroTiaBannerContainer are the same
 * object.
 */
public final class DailyNorroTiaBannerBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView norroTiaBannerContainer;

  private DailyNorroTiaBannerBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView norroTiaBannerContainer) {
    this.rootView = rootView;
    this.norroTiaBannerContainer = norroTiaBannerContainer;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyNorroTiaBannerBinding bind(@NonNull View rootView) {
    // There are no child lookups, so there is no missing-id path; a null root is reported here by
    // an explicit NullPointerException that carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    ComposeView norroTiaBannerContainer = (ComposeView) rootView;
    return new DailyNorroTiaBannerBinding((ComposeView) rootView,
        norroTiaBannerContainer);
  }

  @NonNull
  public static DailyNorroTiaBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyNorroTiaBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_daily_public_calendar_banner, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
