/*
 * Binds view_ad_nta_native, a LinearLayout that holds a Google Mobile Ads NativeAdView along with
 * headline, body, call-to-action, icon, media, media container, menu and sponsored-label views.
 * inflate hands the new hierarchy to bind, which resolves the nine children by ID one after
 * another. It stops at the first missing one and throws with that child's resource name. On
 * success the root is stored both as rootView and as rootContainer.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.ui.common.IconTextView;

public final class ViewAdNtaNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ShapeableImageView adIcon;

  /**
   * MediaView is the Mobile Ads SDK view for an ad's media content.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final RelativeLayout adMediaContainer;

  @NonNull
  public final IconTextView adMenu;

  /**
   * Found from the root like every other child, so the binding itself does not tie the asset views
   * to this NativeAdView.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView rewriteSponsored;

  @NonNull
  public final LinearLayout rootContainer;

  private ViewAdNtaNativeBinding(@NonNull LinearLayout rootView, @NonNull TextView adBody,
      @NonNull TextView adCallToAction, @NonNull TextView adHeadline,
      @NonNull ShapeableImageView adIcon, @NonNull MediaView adMedia,
      @NonNull RelativeLayout adMediaContainer, @NonNull IconTextView adMenu,
      @NonNull NativeAdView adView, @NonNull TextView rewriteSponsored,
      @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adMediaContainer = adMediaContainer;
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
  public static ViewAdNtaNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdNtaNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, and attachment is left to the flag; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.view_ad_nta_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdNtaNativeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      // Nine lookups run in field order, body first and sponsored label last; the first null ends
      // the block, so with two children missing the message names only the earlier one, e.g. if
      // ad_icon and ad_menu are both absent, the error names ad_icon.
      id = ViewIds.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = ViewIds.ad_call_to_action;
      TextView adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = ViewIds.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = ViewIds.ad_icon;
      // ShapeableImageView, MediaView and NativeAdView lookups throw ClassCastException if their
      // ID belongs to a view of another class.
      ShapeableImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = ViewIds.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = ViewIds.ad_media_container;
      RelativeLayout adMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (adMediaContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_menu;
      IconTextView adMenu = ViewBindings.findChildViewById(rootView, id);
      if (adMenu == null) {
        break missingId;
      }

      // ad_view is searched from rootView, not from adMediaContainer or any other child.
      id = ViewIds.ad_view;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = ViewIds.rewrite_sponsored;
      TextView rewriteSponsored = ViewBindings.findChildViewById(rootView, id);
      if (rewriteSponsored == null) {
        break missingId;
      }

      // No lookup is made for rootContainer; it is the root itself, so the two fields reference
      // one object.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new ViewAdNtaNativeBinding((LinearLayout) rootView, adBody, adCallToAction, adHeadline,
          adIcon, adMedia, adMediaContainer, adMenu, adView, rewriteSponsored, rootContainer);
    }
    // Only a break reaches here, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
