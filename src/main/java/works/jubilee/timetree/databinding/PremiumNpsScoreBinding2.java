/*
 * View binding for a layout whose root is itself a MaterialButton, exposed both as the root and as
 * score. inflate inflates without attaching, adds the view to the parent when asked, and hands it
 * to bind, which casts the root and wraps it.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import works.jubilee.timetree.LayoutIds;

public final class PremiumNpsScoreBinding2 implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton score;

  private PremiumNpsScoreBinding2(@NonNull MaterialButton rootView,
      @NonNull MaterialButton score) {
    this.rootView = rootView;
    this.score = score;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumNpsScoreBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumNpsScoreBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the button itself rather than the parent.
    View root = inflater.inflate(LayoutIds.view_premium_nps_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumNpsScoreBinding2 bind(@NonNull View rootView) {
    // This explicit check is needed because @NonNull is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the score button is the root. Passing a view of another
    // type fails here with a ClassCastException.
    MaterialButton score = (MaterialButton) rootView;

    return new PremiumNpsScoreBinding2((MaterialButton) rootView, score);
  }
}
