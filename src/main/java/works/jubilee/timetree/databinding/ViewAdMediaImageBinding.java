/*
 * Binds the image variant of the ad media layout: a RelativeLayout root with one RatioImageView.
 * inflate creates the tree from the layout resource and delegates to bind, which finds the image
 * or throws with its ID.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.RatioImageView;

/**
 * Container for assets of the layout view_ad_media_image
 */
public final class ViewAdMediaImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioImageView image;

  private ViewAdMediaImageBinding(@NonNull RelativeLayout rootView, @NonNull RatioImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdMediaImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdMediaImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root below and then requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.view_ad_media_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdMediaImageBinding bind(@NonNull View rootView) {
    // With a single required child, the message can only name the image ID.
    int id;
    missingId: {
      id = ViewIds.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a RelativeLayout.
      return new ViewAdMediaImageBinding((RelativeLayout) rootView, image);
    }
    // Reached only after the image lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
