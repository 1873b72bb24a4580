/*
 * Declares the binding type for a native ad layout and exposes its ten views as final fields:
 * headline, body, call-to-action text, icon, media view and its container, a menu icon, the
 * NativeAdView, a sponsored label and a root container. It has no variables and no binding
 * expressions of its own. Every inflate overload ends in inflateInternal with the
 * view_ad_nta_native layout, and both bind forms end in ViewDataBinding.bind with that layout. The
 * shorter forms only fill in the default component and, with no parent, a null root and no
 * attachment.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class NativeAdBinding extends ViewDataBinding {
  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ShapeableImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final RelativeLayout adMediaContainer;

  @NonNull
  public final IconTextView adMenu;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView rewriteSponsored;

  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Each view argument is stored in the field of the same name; the concrete subclass supplies
   * them from the views it mapped out of the layout.
   */
  protected NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adBody, TextView adCallToAction, TextView adHeadline, ShapeableImageView adIcon,
      MediaView adMedia, RelativeLayout adMediaContainer, IconTextView adMenu, NativeAdView adView,
      TextView rewriteSponsored, LinearLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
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

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null parent and false for attach mean the returned root is not added to any view group.
    return ViewDataBinding.<NativeAdBinding>inflateInternal(inflater, R.layout.view_ad_nta_native, null, false, component);
  }

  @Deprecated
  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<NativeAdBinding>inflateInternal(inflater, R.layout.view_ad_nta_native, root, attachToRoot, component);
  }

  public static NativeAdBinding bind(@NonNull View view) {
    // Passes the default component from DataBindingUtil to the two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdBinding bind(@NonNull View view, Object component) {
    // The cast assumes the view was inflated from view_ad_nta_native.
    return (NativeAdBinding)bind(component, view, R.layout.view_ad_nta_native);
  }
}
