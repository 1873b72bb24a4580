/*
 * Binds the ad banner layout's views to typed fields: inflate builds the layout, then bind looks
 * up the three required children by ID and throws if any is absent. The views are found once, so
 * the fields stay fixed for the life of that view tree, and rootView and rootContainer both hold
 * the root itself.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

public final class AdNtaBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView adMenu;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final TextView rewriteSponsored;

  @NonNull
  public final LinearLayout rootContainer;

  private AdNtaBannerBinding(@NonNull LinearLayout rootView, @NonNull IconTextView adMenu,
      @NonNull FrameLayout adView, @NonNull TextView rewriteSponsored,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.adMenu = adMenu;
    this.adView = adView;
    this.rewriteSponsored = rewriteSponsored;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNtaBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNtaBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent instead of the layout root that
    // bind needs, so the view is added by hand afterwards; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(works.jubilee.timetree.LayoutIds.view_ad_nta_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNtaBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's ID, so the
    // exception below names the first missing view, e.g. ad_view when ad_menu exists but ad_view
    // does not.
    missingId: {
      id = works.jubilee.timetree.ViewIds.ad_menu;
      IconTextView adMenu = ViewBindings.findChildViewById(rootView, id);
      if (adMenu == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.ad_view;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = works.jubilee.timetree.ViewIds.rewrite_sponsored;
      TextView rewriteSponsored = ViewBindings.findChildViewById(rootView, id);
      if (rewriteSponsored == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new AdNtaBannerBinding((LinearLayout) rootView, adMenu, adView, rewriteSponsored,
          rootContainer);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
