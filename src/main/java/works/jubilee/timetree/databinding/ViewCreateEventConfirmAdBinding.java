/*
 * Binds the ad-confirm layout, whose RelativeLayout root is exposed both as the root and as
 * adView. bind looks up no children, so it cannot fail on a missing id, only on a null or mistyped
 * root.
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

public final class ViewCreateEventConfirmAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout adView;

  private ViewCreateEventConfirmAdBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateEventConfirmAdBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check bind would return an instance whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout adView = (RelativeLayout) rootView;

    return new ViewCreateEventConfirmAdBinding((RelativeLayout) rootView, adView);
  }

  @NonNull
  public static ViewCreateEventConfirmAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateEventConfirmAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params without attaching the view; addView below attaches it when
    // asked, and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_create_event_confirm_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
