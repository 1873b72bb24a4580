/*
 * Gives typed access to the children of the about-tab layout, whose root is a ScrollView. The
 * inflate overloads inflate LayoutIds.fragment_about_tab and add it to the parent themselves when
 * asked. They then pass the root to bind. bind looks up each child by its ViewIds constant in a
 * fixed order and builds the object only when every lookup succeeds. If any view is absent it
 * throws a NullPointerException naming that view's resource, so a binding never holds a null view.
 * All references are final and set once in the private constructor.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.SettingItemView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;

/**
 * Read-only holder of view references. The only way to get one is through inflate or bind, so all
 * of its view fields have already passed the null checks in bind.
 */
public final class AboutTabBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it was given to ScrollView only after every child
   * lookup succeeds, so a root of another type fails with a ClassCastException at that point.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under ViewIds.ad_about_ads. Like every public view field below, it is guaranteed
   * non-null because bind throws before construction if the lookup returned null.
   */
  @NonNull
  public final SettingItemView adAboutAds;

  @NonNull
  public final SettingItemView adAboutAdvertising;

  @NonNull
  public final SettingSectionLayout adSectionContainer;

  @NonNull
  public final SettingSectionLayout communitySectionContainer;

  @NonNull
  public final SettingItemView etcChatServiceView;

  @NonNull
  public final SettingItemView etcOpenSourceView;

  @NonNull
  public final SettingItemView etcPremiumServiceView;

  @NonNull
  public final SettingItemView etcPrivacyView;

  @NonNull
  public final SettingItemView etcPubcalTermsView;

  @NonNull
  public final SettingItemView etcRecommendView;

  @NonNull
  public final SettingItemView etcReviewView;

  @NonNull
  public final SettingSectionLayout etcSectionContainer;

  @NonNull
  public final SettingItemView etcServiceView;

  @NonNull
  public final SettingItemView etcSpecifiedCommercialTransaction;

  @NonNull
  public final SettingItemView etcVersionView;

  @NonNull
  public final SettingItemView supportFaq;

  @NonNull
  public final SettingItemView supportHelpView;

  @NonNull
  public final SettingItemView supportInquiryView;

  /**
   * The only LinearLayout among the looked-up children. Its declared type must match the real
   * view, or the lookup in bind fails on the cast.
   */
  @NonNull
  public final LinearLayout supportNoticeContainer;

  /**
   * The two IconTextView children are looked up the same way as the SettingItemView and
   * SettingSectionLayout fields, differing only in the declared type.
   */
  @NonNull
  public final IconTextView supportNoticeIcon;

  @NonNull
  public final IconTextView supportNoticeReviewIcon;

  @NonNull
  public final SettingItemView supportOfficialView;

  @NonNull
  public final SettingSectionLayout supportSectionContainer;

  @NonNull
  public final SettingItemView supportTwitterView;

  @NonNull
  public final SettingItemView supportUsageView;

  /**
   * Private, so only bind calls it, and only after every argument has been checked for null. The
   * parameter order must match the order of arguments in bind's return statement, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private AboutTabBinding(@NonNull ScrollView rootView, @NonNull SettingItemView adAboutAds,
      @NonNull SettingItemView adAboutAdvertising,
      @NonNull SettingSectionLayout adSectionContainer,
      @NonNull SettingSectionLayout communitySectionContainer,
      @NonNull SettingItemView etcChatServiceView, @NonNull SettingItemView etcOpenSourceView,
      @NonNull SettingItemView etcPremiumServiceView, @NonNull SettingItemView etcPrivacyView,
      @NonNull SettingItemView etcPubcalTermsView, @NonNull SettingItemView etcRecommendView,
      @NonNull SettingItemView etcReviewView, @NonNull SettingSectionLayout etcSectionContainer,
      @NonNull SettingItemView etcServiceView,
      @NonNull SettingItemView etcSpecifiedCommercialTransaction,
      @NonNull SettingItemView etcVersionView, @NonNull SettingItemView supportFaq,
      @NonNull SettingItemView supportHelpView, @NonNull SettingItemView supportInquiryView,
      @NonNull LinearLayout supportNoticeContainer, @NonNull IconTextView supportNoticeIcon,
      @NonNull IconTextView supportNoticeReviewIcon, @NonNull SettingItemView supportOfficialView,
      @NonNull SettingSectionLayout supportSectionContainer,
      @NonNull SettingItemView supportTwitterView, @NonNull SettingItemView supportUsageView) {
    this.rootView = rootView;
    this.adAboutAds = adAboutAds;
    this.adAboutAdvertising = adAboutAdvertising;
    this.adSectionContainer = adSectionContainer;
    this.communitySectionContainer = communitySectionContainer;
    this.etcChatServiceView = etcChatServiceView;
    this.etcOpenSourceView = etcOpenSourceView;
    this.etcPremiumServiceView = etcPremiumServiceView;
    this.etcPrivacyView = etcPrivacyView;
    this.etcPubcalTermsView = etcPubcalTermsView;
    this.etcRecommendView = etcRecommendView;
    this.etcReviewView = etcReviewView;
    this.etcSectionContainer = etcSectionContainer;
    this.etcServiceView = etcServiceView;
    this.etcSpecifiedCommercialTransaction = etcSpecifiedCommercialTransaction;
    this.etcVersionView = etcVersionView;
    this.supportFaq = supportFaq;
    this.supportHelpView = supportHelpView;
    this.supportInquiryView = supportInquiryView;
    this.supportNoticeContainer = supportNoticeContainer;
    this.supportNoticeIcon = supportNoticeIcon;
    this.supportNoticeReviewIcon = supportNoticeReviewIcon;
    this.supportOfficialView = supportOfficialView;
    this.supportSectionContainer = supportSectionContainer;
    this.supportTwitterView = supportTwitterView;
    this.supportUsageView = supportUsageView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Always the same ScrollView that bind received, so callers can add it to a window or
    // fragment.
    return rootView;
  }

  @NonNull
  public static AboutTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutTabBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. With true, LayoutInflater
    // returns the parent rather than the inflated view, and bind needs the inflated root.
    View root = inflater.inflate(LayoutIds.fragment_about_tab, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the child lookups for both paths, so a layout missing a view fails the same way
    // whether it was inflated here or passed in.
    return bind(root);
  }

  /**
   * Can be used on a view tree inflated elsewhere. rootView must contain every required id and
   * must itself be a ScrollView.
   */
  @NonNull
  public static AboutTabBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // A labeled block replaces a chain of nested ifs. Any failed lookup breaks out past the return
    // statement to the throw below, with id still holding the id that failed.
    missingId: {
      // id is assigned before each lookup so that after a break it names the failing view. For
      // example, if only etc_review_view is absent, ten lookups succeed, id becomes
      // ViewIds.etc_review_view, and the message ends with its resource name in the form
      // package:id/etc_review_view.
      id = ViewIds.ad_about_ads;
      // findChildViewById returns null when no view under rootView carries the id. The result is
      // cast to the variable's declared type, so a view of a different class throws a
      // ClassCastException instead of returning null.
      SettingItemView adAboutAds = ViewBindings.findChildViewById(rootView, id);
      if (adAboutAds == null) {
        break missingId;
      }

      id = ViewIds.ad_about_advertising;
      SettingItemView adAboutAdvertising = ViewBindings.findChildViewById(rootView, id);
      if (adAboutAdvertising == null) {
        break missingId;
      }

      id = ViewIds.ad_section_container;
      SettingSectionLayout adSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (adSectionContainer == null) {
        break missingId;
      }

      id = ViewIds.community_section_container;
      SettingSectionLayout communitySectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (communitySectionContainer == null) {
        break missingId;
      }

      id = ViewIds.etc_chat_service_view;
      SettingItemView etcChatServiceView = ViewBindings.findChildViewById(rootView, id);
      if (etcChatServiceView == null) {
        break missingId;
      }

      id = ViewIds.etc_open_source_view;
      SettingItemView etcOpenSourceView = ViewBindings.findChildViewById(rootView, id);
      if (etcOpenSourceView == null) {
        break missingId;
      }

      id = ViewIds.etc_premium_service_view;
      SettingItemView etcPremiumServiceView = ViewBindings.findChildViewById(rootView, id);
      if (etcPremiumServiceView == null) {
        break missingId;
      }

      id = ViewIds.etc_privacy_view;
      SettingItemView etcPrivacyView = ViewBindings.findChildViewById(rootView, id);
      if (etcPrivacyView == null) {
        break missingId;
      }

      id = ViewIds.etc_pubcal_terms_view;
      SettingItemView etcPubcalTermsView = ViewBindings.findChildViewById(rootView, id);
      if (etcPubcalTermsView == null) {
        break missingId;
      }

      id = ViewIds.etc_recommend_view;
      SettingItemView etcRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (etcRecommendView == null) {
        break missingId;
      }

      id = ViewIds.etc_review_view;
      SettingItemView etcReviewView = ViewBindings.findChildViewById(rootView, id);
      if (etcReviewView == null) {
        break missingId;
      }

      id = ViewIds.etc_section_container;
      SettingSectionLayout etcSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (etcSectionContainer == null) {
        break missingId;
      }

      id = ViewIds.etc_service_view;
      SettingItemView etcServiceView = ViewBindings.findChildViewById(rootView, id);
      if (etcServiceView == null) {
        break missingId;
      }

      id = ViewIds.etc_specified_commercial_transaction;
      SettingItemView etcSpecifiedCommercialTransaction = ViewBindings.findChildViewById(rootView, id);
      if (etcSpecifiedCommercialTransaction == null) {
        break missingId;
      }

      id = ViewIds.etc_version_view;
      SettingItemView etcVersionView = ViewBindings.findChildViewById(rootView, id);
      if (etcVersionView == null) {
        break missingId;
      }

      id = ViewIds.support_faq;
      SettingItemView supportFaq = ViewBindings.findChildViewById(rootView, id);
      if (supportFaq == null) {
        break missingId;
      }

      id = ViewIds.support_help_view;
      SettingItemView supportHelpView = ViewBindings.findChildViewById(rootView, id);
      if (supportHelpView == null) {
        break missingId;
      }

      id = ViewIds.support_inquiry_view;
      SettingItemView supportInquiryView = ViewBindings.findChildViewById(rootView, id);
      if (supportInquiryView == null) {
        break missingId;
      }

      // The lookup order only decides which missing view is reported when several are absent. It
      // has no effect on the result when all are present.
      id = ViewIds.support_notice_container;
      LinearLayout supportNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportNoticeContainer == null) {
        break missingId;
      }

      id = ViewIds.support_notice_icon;
      IconTextView supportNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportNoticeIcon == null) {
        break missingId;
      }

      id = ViewIds.support_notice_review_icon;
      IconTextView supportNoticeReviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportNoticeReviewIcon == null) {
        break missingId;
      }

      id = ViewIds.support_official_view;
      SettingItemView supportOfficialView = ViewBindings.findChildViewById(rootView, id);
      if (supportOfficialView == null) {
        break missingId;
      }

      id = ViewIds.support_section_container;
      SettingSectionLayout supportSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportSectionContainer == null) {
        break missingId;
      }

      id = ViewIds.support_twitter_view;
      SettingItemView supportTwitterView = ViewBindings.findChildViewById(rootView, id);
      if (supportTwitterView == null) {
        break missingId;
      }

      id = ViewIds.support_usage_view;
      SettingItemView supportUsageView = ViewBindings.findChildViewById(rootView, id);
      if (supportUsageView == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. This is also where a non-ScrollView
      // root fails.
      return new AboutTabBinding((ScrollView) rootView, adAboutAds, adAboutAdvertising,
          adSectionContainer, communitySectionContainer, etcChatServiceView, etcOpenSourceView,
          etcPremiumServiceView, etcPrivacyView, etcPubcalTermsView, etcRecommendView,
          etcReviewView, etcSectionContainer, etcServiceView, etcSpecifiedCommercialTransaction,
          etcVersionView, supportFaq, supportHelpView, supportInquiryView, supportNoticeContainer,
          supportNoticeIcon, supportNoticeReviewIcon, supportOfficialView, supportSectionContainer,
          supportTwitterView, supportUsageView);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource, so a
    // bad id surfaces as that exception rather than the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
