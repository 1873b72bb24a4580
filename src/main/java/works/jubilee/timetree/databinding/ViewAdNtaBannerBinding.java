/*
 * Binds view_ad_nta_banner, a LinearLayout banner with an IconTextView menu, a FrameLayout ad view
 * and a rewrite_sponsored TextView. inflate passes the hierarchy to bind, which looks the three
 * children up in order and fails on the first absent one. On success it reuses the root as
 * rootContainer alongside rootView.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.ui.common.IconTextView;

public final class ViewAdNtaBannerBinding implements ViewBinding {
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

  private ViewAdNtaBannerBinding(@NonNull LinearLayout rootView, @NonNull IconTextView adMenu,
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
  public static ViewAdNtaBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdNtaBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(LayoutIds.view_ad_nta_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdNtaBannerBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      // Each lookup sets id first; if ad_menu is found but ad_view is missing, id is left at
      // ViewIds.ad_view for the message.
      id = ViewIds.ad_menu;
      IconTextView adMenu = ViewBindings.findChildViewById(rootView, id);
      if (adMenu == null) {
        break missingId;
      }

      id = ViewIds.ad_view;
      // findChildViewById has a generic return type, so this assignment casts; another view class
      // under this ID throws ClassCastException.
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = ViewIds.rewrite_sponsored;
      TextView rewriteSponsored = ViewBindings.findChildViewById(rootView, id);
      if (rewriteSponsored == null) {
        break missingId;
      }

      // rootContainer and rootView end up as the same instance, and rootContainer needs no lookup.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new ViewAdNtaBannerBinding((LinearLayout) rootView, adMenu, adView, rewriteSponsored,
          rootContainer);
    }
    // Reached only via break; the resource name identifies which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
