/*
 * Gives typed access to the 28 views of the view_ad_tta layout as final fields and offers static
 * bind and inflate factories for it. Factories without a component argument substitute
 * DataBindingUtil's default component and forward to those that take one. Those pass the
 * view_ad_tta id to ViewDataBinding.bind or inflateInternal and cast the returned binding to this
 * type. The class has no variables or binding logic, so all content is set through the fields.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.core.ui.widget.RoundedCornerLayout;
import works.jubilee.timetree.ui.common.IconTextView;

/**
 * The class is abstract, so an instance comes only from the factories below, whose ViewDataBinding
 * calls return a subclass that supplies the 28 views to the constructor.
 */
public abstract class ViewAdTtaBinding extends ViewDataBinding {
  /**
   * Every field is final and assigned once in the constructor, so a view reference cannot be
   * swapped later; the non-null annotation is not checked at runtime.
   */
  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final MaterialButton adHabituationButton;

  @NonNull
  public final LinearLayout adHabituationContainer;

  @NonNull
  public final LinearLayout adInfoBasicContainer;

  /**
   * The text view and its adInfoBasicCtaContainer are separate fields, so the container's
   * visibility can be changed without touching the text.
   */
  @NonNull
  public final TextView adInfoBasicCta;

  @NonNull
  public final LinearLayout adInfoBasicCtaContainer;

  @NonNull
  public final LinearLayout adInfoBasicSummaryContainer;

  @NonNull
  public final TextView adInfoBasicSummaryDescription;

  @NonNull
  public final TextView adInfoBasicSummaryTitle;

  @NonNull
  public final TextView adInfoBasicSummaryUrl;

  @NonNull
  public final RelativeLayout adInfoContainer;

  @NonNull
  public final LinearLayout adInfoEventContainer;

  @NonNull
  public final LinearLayout adInfoEventDateContainer;

  /**
   * adInfoEventDateDay and adInfoEventDateMonthly are both TextViews under
   * adInfoEventDateContainer's field group. Their order in the constructor must match, or each
   * receives the other's view.
   */
  @NonNull
  public final TextView adInfoEventDateDay;

  @NonNull
  public final TextView adInfoEventDateMonthly;

  @NonNull
  public final LinearLayout adInfoEventSummaryContainer;

  @NonNull
  public final TextView adInfoEventSummaryLocation;

  @NonNull
  public final TextView adInfoEventSummaryTerm;

  @NonNull
  public final TextView adInfoEventSummaryTitle;

  @NonNull
  public final RelativeLayout adMediaContainer;

  @NonNull
  public final RelativeLayout adMediaInfoContainer;

  /**
   * Typed as the app's IconTextView rather than a plain TextView, so the layout must declare that
   * class at this position for the cast to succeed.
   */
  @NonNull
  public final IconTextView adMenu;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView advertiser;

  @NonNull
  public final LinearLayout advertiserContainer;

  /**
   * Typed as RoundedCornerLayout, a container type, not an image view; content for it is added as
   * child views.
   */
  @NonNull
  public final RoundedCornerLayout advertiserImage;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RelativeLayout sponsorContainer;

  /**
   * Takes the 28 views as positional arguments and stores each in the field of the same name.
   * Several neighbours share a type, for example the TextViews adInfoBasicSummaryDescription,
   * adInfoBasicSummaryTitle and adInfoBasicSummaryUrl, so a reordered call still compiles but
   * binds the wrong views.
   */
  protected ViewAdTtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adContainer, MaterialButton adHabituationButton,
      LinearLayout adHabituationContainer, LinearLayout adInfoBasicContainer,
      TextView adInfoBasicCta, LinearLayout adInfoBasicCtaContainer,
      LinearLayout adInfoBasicSummaryContainer, TextView adInfoBasicSummaryDescription,
      TextView adInfoBasicSummaryTitle, TextView adInfoBasicSummaryUrl,
      RelativeLayout adInfoContainer, LinearLayout adInfoEventContainer,
      LinearLayout adInfoEventDateContainer, TextView adInfoEventDateDay,
      TextView adInfoEventDateMonthly, LinearLayout adInfoEventSummaryContainer,
      TextView adInfoEventSummaryLocation, TextView adInfoEventSummaryTerm,
      TextView adInfoEventSummaryTitle, RelativeLayout adMediaContainer,
      RelativeLayout adMediaInfoContainer, IconTextView adMenu, TextView adText, TextView advertiser,
      LinearLayout advertiserContainer, RoundedCornerLayout advertiserImage,
      ConstraintLayout rootContainer, RelativeLayout sponsorContainer) {
    // Hands the component, root and local field count to ViewDataBinding before the fields are
    // set. Because the fields are final, each must be assigned in this constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adHabituationButton = adHabituationButton;
    this.adHabituationContainer = adHabituationContainer;
    this.adInfoBasicContainer = adInfoBasicContainer;
    this.adInfoBasicCta = adInfoBasicCta;
    this.adInfoBasicCtaContainer = adInfoBasicCtaContainer;
    this.adInfoBasicSummaryContainer = adInfoBasicSummaryContainer;
    this.adInfoBasicSummaryDescription = adInfoBasicSummaryDescription;
    this.adInfoBasicSummaryTitle = adInfoBasicSummaryTitle;
    this.adInfoBasicSummaryUrl = adInfoBasicSummaryUrl;
    this.adInfoContainer = adInfoContainer;
    this.adInfoEventContainer = adInfoEventContainer;
    this.adInfoEventDateContainer = adInfoEventDateContainer;
    this.adInfoEventDateDay = adInfoEventDateDay;
    this.adInfoEventDateMonthly = adInfoEventDateMonthly;
    this.adInfoEventSummaryContainer = adInfoEventSummaryContainer;
    this.adInfoEventSummaryLocation = adInfoEventSummaryLocation;
    this.adInfoEventSummaryTerm = adInfoEventSummaryTerm;
    this.adInfoEventSummaryTitle = adInfoEventSummaryTitle;
    this.adMediaContainer = adMediaContainer;
    this.adMediaInfoContainer = adMediaInfoContainer;
    this.adMenu = adMenu;
    this.adText = adText;
    this.advertiser = advertiser;
    this.advertiserContainer = advertiserContainer;
    this.advertiserImage = advertiserImage;
    this.rootContainer = rootContainer;
    this.sponsorContainer = sponsorContainer;
  }

  /**
   * Binds a view already inflated from view_ad_tta, using the default binding component.
   */
  public static ViewAdTtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAdTtaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup viewGroup,
      boolean attachToRoot) {
    // A null viewGroup makes attachToRoot ineffective, and the inflated root is returned without
    // parent layout params.
    return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAdTtaBinding bind(@NonNull View view, Object _bindingComponent) {
    // Casts ViewDataBinding's result to this type for the view_ad_tta layout id.
    return (ViewAdTtaBinding)bind(_bindingComponent, view, LayoutIds.view_ad_tta);
  }

  @Deprecated
  @NonNull
  public static ViewAdTtaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup viewGroup,
      boolean attachToRoot, Object _bindingComponent) {
    return (ViewAdTtaBinding)inflateInternal(inflater, LayoutIds.view_ad_tta, viewGroup, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ViewAdTtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the detached inflate overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAdTtaBinding inflate(@NonNull LayoutInflater inflater, Object _bindingComponent) {
    // Detached inflation: null parent and attachToRoot false.
    return (ViewAdTtaBinding)inflateInternal(inflater, LayoutIds.view_ad_tta, null, false, _bindingComponent);
  }
}
