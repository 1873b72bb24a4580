/*
 * Wraps the view_powered_by_google_item layout, a FrameLayout with no required children, so the
 * binding holds only its root.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import works.jubilee.timetree.LayoutIds;

public final class PoweredByGoogleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PoweredByGoogleItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoweredByGoogleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoweredByGoogleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, is what bind wraps.
    View root = inflater.inflate(LayoutIds.view_powered_by_google_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to find, bind only tests rootView for null, throwing NullPointerException
   * with the message rootView, and casts it to FrameLayout. Any other root type throws
   * ClassCastException.
   */
  @NonNull
  public static PoweredByGoogleItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PoweredByGoogleItemBinding((FrameLayout) rootView);
  }
}
