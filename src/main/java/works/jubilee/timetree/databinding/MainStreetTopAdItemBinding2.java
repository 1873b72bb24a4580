/*
 * Holds the views of the native ad item at the top of the main street list. These are an icon
 * label, a MediaView, the enclosing NativeAdView, the title, the description and the LinearLayout
 * grouping the text. The class declares no binding variables, so callers fill the views directly
 * through these fields. Every inflate path reaches ViewDataBinding.inflateInternal with
 * view_main_street_top_ad_item_nta_native, the shorter overloads adding the default component. The
 * bind overloads wrap a view that is already inflated from that same layout.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import works.jubilee.timetree.LayoutIds;

public abstract class MainStreetTopAdItemBinding2 extends ViewDataBinding {
  /**
   * A TextView, not an ImageView, so the icon is shown through text or a drawable set on it.
   */
  @NonNull
  public final TextView adIcon;

  @NonNull
  public final MediaView adMedia;

  /**
   * The NativeAdView that encloses the other ad views, as opposed to the item root returned by
   * getRoot.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView title;

  /**
   * All six views are assigned once here and stay fixed for the life of the binding, since they
   * are final fields.
   */
  protected MainStreetTopAdItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adIcon, MediaView adMedia, NativeAdView adView, TextView description,
      LinearLayout textContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.adView = adView;
    this.description = description;
    this.textContainer = textContainer;
    this.title = title;
  }

  @NonNull
  public static MainStreetTopAdItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainStreetTopAdItemBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but the default binding component is filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainStreetTopAdItemBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<MainStreetTopAdItemBinding2>inflateInternal(inflater, LayoutIds.view_main_street_top_ad_item_nta_native, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainStreetTopAdItemBinding2 inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Passing null as the parent means the returned root has no container layout parameters yet.
    return ViewDataBinding.<MainStreetTopAdItemBinding2>inflateInternal(inflater, LayoutIds.view_main_street_top_ad_item_nta_native, null, false, component);
  }

  public static MainStreetTopAdItemBinding2 bind(@NonNull View view) {
    // Uses the default component. Otherwise it is the same as the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainStreetTopAdItemBinding2 bind(@NonNull View view, Object component) {
    // The cast holds only for views inflated from view_main_street_top_ad_item_nta_native, because
    // the layout id selects the binding class that is created.
    return (MainStreetTopAdItemBinding2)bind(component, view, LayoutIds.view_main_street_top_ad_item_nta_native);
  }
}
