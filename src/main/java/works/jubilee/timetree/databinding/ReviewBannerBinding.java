/*
 * Binds a banner layout: an icon image and a message label inside a ShapeableConstraintLayout
 * root. bind finds icon, then review_banner_message, and returns a binding only if both are
 * present; otherwise it throws with the resource name of the one that failed.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.core.ui.widget.ShapeableConstraintLayout;

public final class ReviewBannerBinding implements ViewBinding {
  @NonNull
  private final ShapeableConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView reviewBannerMessage;

  private ReviewBannerBinding(@NonNull ShapeableConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView reviewBannerMessage) {
    this.rootView = rootView;
    this.icon = icon;
    this.reviewBannerMessage = reviewBannerMessage;
  }

  /**
   * Returns the ShapeableConstraintLayout type rather than plain View, so callers can use its own
   * methods without casting.
   */
  @Override
  @NonNull
  public ShapeableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does that only on request.
    View root = inflater.inflate(LayoutIds.view_review_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewBannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A missing icon stops the block before the message lookup, so only one missing view is ever
    // reported.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.review_banner_message;
      TextView reviewBannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (reviewBannerMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ShapeableConstraintLayout.
      return new ReviewBannerBinding((ShapeableConstraintLayout) rootView, icon,
          reviewBannerMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
