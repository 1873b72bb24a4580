/*
 * Typed handle on the inflated view_ad_media_video layout, exposing its seven views as final
 * fields. Every static inflate and bind overload ends in one of the deprecated variants that take
 * an explicit component. The shorter overloads fill in DataBindingUtil's default component. The
 * class is abstract and declares no variables or binding logic, so a concrete subclass has to
 * supply them.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class AdMediaVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView endCard;

  @NonNull
  public final RelativeLayout endCardContainer;

  @NonNull
  public final IconTextView endCardPlay;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final PlayerView video;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final IconTextView volume;

  protected AdMediaVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView endCard, RelativeLayout endCardContainer, IconTextView endCardPlay,
      TextView playtime, PlayerView video, RelativeLayout videoContainer, IconTextView volume) {
    // The superclass records the component, the root and the count of observed local fields before
    // the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.endCard = endCard;
    this.endCardContainer = endCardContainer;
    this.endCardPlay = endCardPlay;
    this.playtime = playtime;
    this.video = video;
    this.videoContainer = videoContainer;
    this.volume = volume;
  }

  @NonNull
  public static AdMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this overload behave like the explicit-component one.
    // attachToRoot decides whether the inflated tree is added to root or only takes its layout
    // params from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdMediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AdMediaVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates this layout id and returns its binding, typed here by inference
    // from the return type.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.view_ad_media_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.view_ad_media_video, null, false, component);
  }

  @Deprecated
  public static AdMediaVideoBinding bind(@NonNull View view, Object component) {
    // The cast relies on the binding registered for view_ad_media_video being an
    // AdMediaVideoBinding.
    return (AdMediaVideoBinding)ViewDataBinding.bind(component, view, LayoutIds.view_ad_media_video);
  }
}
