/*
 * Wraps the view_premium_nps_score layout, whose root is a single MaterialButton; bind needs no ID
 * lookups, and score is the root itself.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ViewPremiumNpsScoreBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton score;

  private ViewPremiumNpsScoreBinding(@NonNull MaterialButton rootView,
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
  public static ViewPremiumNpsScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPremiumNpsScoreBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_premium_nps_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPremiumNpsScoreBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this check is what rejects a null root. Without it the casts below
    // would pass null through, and the binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // score and getRoot return the same object. A root of any other type throws ClassCastException
    // here.
    MaterialButton score = (MaterialButton) rootView;

    return new ViewPremiumNpsScoreBinding((MaterialButton) rootView, score);
  }
}
