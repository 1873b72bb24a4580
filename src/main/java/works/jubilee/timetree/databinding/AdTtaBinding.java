/*
 * Binds the view_ad_tta layout, whose ConstraintLayout root is exposed alongside twenty-eight
 * typed references: container layouts, TextViews, a MaterialButton and two app-specific views. The
 * inflate overloads produce the root and hand it to bind. bind looks each id up in a fixed order,
 * casts the result to the field's declared type, and passes everything to the private constructor.
 * The first id that yields no view ends the lookup and becomes the subject of a
 * NullPointerException, so a returned binding has no null field. rootContainer is not looked up;
 * it is the root view itself, cast again.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.core.ui.widget.RoundedCornerLayout;
import works.jubilee.timetree.ui.common.IconTextView;

public final class AdTtaBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The same object as rootContainer. It is kept privately and returned by getRoot with the
   * narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adContainer;

  /**
   * Typed as MaterialButton so callers get the button API without a cast. Because bind casts to
   * this type, a different widget under this id throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final MaterialButton adHabituationButton;

  @NonNull
  public final LinearLayout adHabituationContainer;

  @NonNull
  public final LinearLayout adInfoBasicContainer;

  /**
   * Declared as TextView, so the layout may place any TextView subclass under this id; the cast in
   * bind accepts subclasses.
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
  public final TextView adMainText;

  @NonNull
  public final RelativeLayout adMediaContainer;

  @NonNull
  public final RelativeLayout adMediaInfoContainer;

  /**
   * An app-specific IconTextView. The cast in bind ties the widget class used in the layout to
   * this field's type.
   */
  @NonNull
  public final IconTextView adMenu;

  @NonNull
  public final TextView advertiser;

  @NonNull
  public final LinearLayout advertiserContainer;

  @NonNull
  public final RoundedCornerLayout advertiserImage;

  /**
   * Assigned from the root in bind, not found by id, so it always refers to the same instance as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RelativeLayout sponsorContainer;

  /**
   * Reached only from bind, after all twenty-seven id lookups have succeeded. The argument order
   * must match the call in bind exactly, because many neighbouring parameters share a type, such
   * as runs of TextView and LinearLayout. Swapping two of them would still compile but would bind
   * the wrong views.
   */
  private AdTtaBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout adContainer,
      @NonNull MaterialButton adHabituationButton, @NonNull LinearLayout adHabituationContainer,
      @NonNull LinearLayout adInfoBasicContainer, @NonNull TextView adInfoBasicCta,
      @NonNull LinearLayout adInfoBasicCtaContainer,
      @NonNull LinearLayout adInfoBasicSummaryContainer,
      @NonNull TextView adInfoBasicSummaryDescription, @NonNull TextView adInfoBasicSummaryTitle,
      @NonNull TextView adInfoBasicSummaryUrl, @NonNull RelativeLayout adInfoContainer,
      @NonNull LinearLayout adInfoEventContainer, @NonNull LinearLayout adInfoEventDateContainer,
      @NonNull TextView adInfoEventDateDay, @NonNull TextView adInfoEventDateMonthly,
      @NonNull LinearLayout adInfoEventSummaryContainer,
      @NonNull TextView adInfoEventSummaryLocation, @NonNull TextView adInfoEventSummaryTerm,
      @NonNull TextView adInfoEventSummaryTitle, @NonNull TextView adMainText,
      @NonNull RelativeLayout adMediaContainer, @NonNull RelativeLayout adMediaInfoContainer,
      @NonNull IconTextView adMenu, @NonNull TextView advertiser,
      @NonNull LinearLayout advertiserContainer, @NonNull RoundedCornerLayout advertiserImage,
      @NonNull ConstraintLayout rootContainer, @NonNull RelativeLayout sponsorContainer) {
    this.rootView = rootView;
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
    this.adMainText = adMainText;
    this.adMediaContainer = adMediaContainer;
    this.adMediaInfoContainer = adMediaInfoContainer;
    this.adMenu = adMenu;
    this.advertiser = advertiser;
    this.advertiserContainer = advertiserContainer;
    this.advertiserImage = advertiserImage;
    this.rootContainer = rootContainer;
    this.sponsorContainer = sponsorContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdTtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdTtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, so that
    // bind receives the layout root rather than the parent that inflate would return when
    // attaching. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.view_ad_tta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdTtaBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id so the error names it.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, skipping
    // the constructor call.
    missingId: {
      id = ViewIds.ad_container;
      // Each step sets id first and then searches, so id always names the view being checked when
      // a break happens. The cast runs before the null check, which is fine because casting null
      // yields null. A non-null view of the wrong class, however, throws ClassCastException at
      // this point.
      ConstraintLayout adContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_habituation_button;
      MaterialButton adHabituationButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adHabituationButton == null) {
        break missingId;
      }

      id = ViewIds.ad_habituation_container;
      LinearLayout adHabituationContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adHabituationContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_info_basic_container;
      LinearLayout adInfoBasicContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoBasicContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_info_basic_cta;
      TextView adInfoBasicCta = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoBasicCta == null) {
        break missingId;
      }

      id = ViewIds.ad_info_basic_cta_container;
      LinearLayout adInfoBasicCtaContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoBasicCtaContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_info_basic_summary_container;
      LinearLayout adInfoBasicSummaryContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoBasicSummaryContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_info_basic_summary_description;
      TextView adInfoBasicSummaryDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoBasicSummaryDescription == null) {
        break missingId;
      }

      id = ViewIds.ad_info_basic_summary_title;
      TextView adInfoBasicSummaryTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoBasicSummaryTitle == null) {
        break missingId;
      }

      id = ViewIds.ad_info_basic_summary_url;
      TextView adInfoBasicSummaryUrl = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoBasicSummaryUrl == null) {
        break missingId;
      }

      id = ViewIds.ad_info_container;
      // adInfoContainer is cast to RelativeLayout, unlike the LinearLayout containers around it.
      // Changing its tag in the layout means changing this cast and the field type together.
      RelativeLayout adInfoContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_info_event_container;
      LinearLayout adInfoEventContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoEventContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_info_event_date_container;
      LinearLayout adInfoEventDateContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoEventDateContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_info_event_date_day;
      TextView adInfoEventDateDay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoEventDateDay == null) {
        break missingId;
      }

      id = ViewIds.ad_info_event_date_monthly;
      TextView adInfoEventDateMonthly = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoEventDateMonthly == null) {
        break missingId;
      }

      id = ViewIds.ad_info_event_summary_container;
      LinearLayout adInfoEventSummaryContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoEventSummaryContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_info_event_summary_location;
      TextView adInfoEventSummaryLocation = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoEventSummaryLocation == null) {
        break missingId;
      }

      id = ViewIds.ad_info_event_summary_term;
      TextView adInfoEventSummaryTerm = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoEventSummaryTerm == null) {
        break missingId;
      }

      id = ViewIds.ad_info_event_summary_title;
      TextView adInfoEventSummaryTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adInfoEventSummaryTitle == null) {
        break missingId;
      }

      // This id is read from app.resources.ViewIds rather than the imported ViewIds class. It is
      // still a plain int passed to the same lookup.
      id = app.resources.ViewIds.ad_main_text;
      TextView adMainText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adMainText == null) {
        break missingId;
      }

      id = ViewIds.ad_media_container;
      RelativeLayout adMediaContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adMediaContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_media_info_container;
      RelativeLayout adMediaInfoContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adMediaInfoContainer == null) {
        break missingId;
      }

      id = ViewIds.ad_menu;
      IconTextView adMenu = (IconTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adMenu == null) {
        break missingId;
      }

      id = ViewIds.advertiser;
      TextView advertiser = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advertiser == null) {
        break missingId;
      }

      id = ViewIds.advertiser_container;
      LinearLayout advertiserContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advertiserContainer == null) {
        break missingId;
      }

      id = ViewIds.advertiser_image;
      RoundedCornerLayout advertiserImage = (RoundedCornerLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advertiserImage == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById looks only among the
      // root's descendants and would not match an id carried by the root itself. This step sets no
      // id and cannot break out. If rootView is not a ConstraintLayout, the cast throws
      // ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ViewIds.sponsor_container;
      RelativeLayout sponsorContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sponsorContainer == null) {
        break missingId;
      }

      // rootView is cast once more here, so the private rootView field and rootContainer end up as
      // the same instance.
      return new AdTtaBinding((ConstraintLayout) rootView, adContainer, adHabituationButton,
          adHabituationContainer, adInfoBasicContainer, adInfoBasicCta, adInfoBasicCtaContainer,
          adInfoBasicSummaryContainer, adInfoBasicSummaryDescription, adInfoBasicSummaryTitle,
          adInfoBasicSummaryUrl, adInfoContainer, adInfoEventContainer, adInfoEventDateContainer,
          adInfoEventDateDay, adInfoEventDateMonthly, adInfoEventSummaryContainer,
          adInfoEventSummaryLocation, adInfoEventSummaryTerm, adInfoEventSummaryTitle, adMainText,
          adMediaContainer, adMediaInfoContainer, adMenu, advertiser, advertiserContainer,
          advertiserImage, rootContainer, sponsorContainer);
    }
    // id still holds the last value assigned before the break. For example, if every view except
    // advertiser is present, id is ViewIds.advertiser. getResourceName then turns it into a name
    // of the package:id/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
