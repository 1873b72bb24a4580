/*
 * Abstract binding for an ad layout that exposes eight views: an info container, title and text
 * views, an icon image, a main image, a rewriteSponsored text view, and call-to-action and
 * overflow buttons. Subclasses pass the views to the constructor, which stores them in final
 * fields. The static bind and inflate factories fill in the default component when none is given
 * and hand this layout's id to ViewDataBinding.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.LayoutIds;

public abstract class ViewAdMolocoDspBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout adInfoContainer;

  @NonNull
  public final MaterialButton callToAction;

  @NonNull
  public final ShapeableImageView iconImage;

  @NonNull
  public final AppCompatImageView mainImage;

  @NonNull
  public final MaterialButton overflowMenu;

  @NonNull
  public final AppCompatTextView rewriteSponsored;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Parameter order must match the subclass's super call; because three arguments are
   * AppCompatTextView and two are MaterialButton, a swap still compiles and silently binds the
   * wrong view.
   */
  protected ViewAdMolocoDspBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adInfoContainer, MaterialButton callToAction, ShapeableImageView iconImage,
      AppCompatImageView mainImage, MaterialButton overflowMenu,
      AppCompatTextView rewriteSponsored, AppCompatTextView text, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adInfoContainer = adInfoContainer;
    this.callToAction = callToAction;
    this.iconImage = iconImage;
    this.mainImage = mainImage;
    this.overflowMenu = overflowMenu;
    this.rewriteSponsored = rewriteSponsored;
    this.text = text;
    this.title = title;
  }

  public static ViewAdMolocoDspBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAdMolocoDspBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAdMolocoDspBinding bind(@NonNull View view, Object component) {
    // Returns the binding for an already inflated view; the cast relies on the component producing
    // this class for this layout id.
    return (ViewAdMolocoDspBinding)bind(component, view, LayoutIds.view_ad_moloco_dsp);
  }

  @Deprecated
  @NonNull
  public static ViewAdMolocoDspBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With a non-null root the inflated view takes its layout params from it, even when
    // attachToRoot is false.
    return (ViewAdMolocoDspBinding)inflateInternal(inflater, LayoutIds.view_ad_moloco_dsp, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAdMolocoDspBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAdMolocoDspBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return (ViewAdMolocoDspBinding)inflateInternal(inflater, LayoutIds.view_ad_moloco_dsp, null, false, component);
  }
}
