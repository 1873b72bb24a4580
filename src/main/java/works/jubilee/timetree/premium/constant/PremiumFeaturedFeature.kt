/*
 * Defines a closed set of promotion landing-page variants. Each variant is a Parcelable singleton
 * that bundles four things: the analytics feature and premium-guide referer to report, the problem
 * group and promoted feature to show, and string resource ids for the page and section titles.
 * Because every variant is an @Parcelize object, it can be passed as a Parcelable extra between
 * screens.
 */
package works.jubilee.timetree.premium.constant

import android.os.Parcelable
import androidx.annotation.StringRes
import app.analytics.AnalyticsEvent
import app.analytics.EventFeature
import app.resources4.StringResources
import kotlinx.parcelize.Parcelize
import premium.subscription.PremiumPromotionFeature
import works.jubilee.timetree.premium.ui.promotion.PremiumProblemGroup

/**
 * A variant may carry no problem group or no promoted feature, so readers must handle null. The
 * title and sectionTitle fields hold resource ids that still need a resources lookup to become
 * text.
 */
sealed class PremiumFeaturedFeature(
    val type: EventFeature,
    val premiumGuideReferer: AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer,
    val userProblems: PremiumProblemGroup?,
    val featuredFeatures: PremiumPromotionFeature?,
    @StringRes val title: Int,
    @StringRes val sectionTitle: Int
) : Parcelable {
    /**
     * This is the only variant with no problem group. It is also the only one with its own section
     * title string; the other four share premium_promotion_features_section_title.
     */
    @Parcelize
    object AdsFree : PremiumFeaturedFeature(
        type = EventFeature.AdsFree,
        premiumGuideReferer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.PromotionLpAdsFree,
        userProblems = null,
        featuredFeatures = PremiumPromotionFeature.AdsFree,
        title = StringResources.premium_promotion_ads_free_title,
        sectionTitle = StringResources.premium_promotion_features_ads_free_section_title
    )

    @Parcelize
    object FileAttachment : PremiumFeaturedFeature(
        type = EventFeature.FileAttachment,
        premiumGuideReferer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.PromotionLpFileAttachment,
        userProblems = PremiumProblemGroup.BasicProblemGroup,
        featuredFeatures = PremiumPromotionFeature.FileAttachment,
        title = StringResources.premium_promotion_file_attachment_title,
        sectionTitle = StringResources.premium_promotion_features_section_title
    )

    /**
     * This is the only variant with a null featuredFeatures, and it uses the generic
     * premium_promotion_title.
     */
    @Parcelize
    object General : PremiumFeaturedFeature(
        type = EventFeature.General,
        premiumGuideReferer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.PromotionLpGeneral,
        userProblems = PremiumProblemGroup.StandardProblemGroup,
        featuredFeatures = null,
        title = StringResources.premium_promotion_title,
        sectionTitle = StringResources.premium_promotion_features_section_title
    )

    /**
     * The analytics feature is EventFeature.EventPin and the referer is PromotionLpEventPin, even
     * though the object and promoted feature are named PriorityPin, so match events by those
     * values.
     */
    @Parcelize
    object PriorityPin : PremiumFeaturedFeature(
        type = EventFeature.EventPin,
        premiumGuideReferer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.PromotionLpEventPin,
        userProblems = PremiumProblemGroup.AdvancedProblemGroup,
        featuredFeatures = PremiumPromotionFeature.PriorityPin,
        title = StringResources.premium_promotion_priority_pin_title,
        sectionTitle = StringResources.premium_promotion_features_section_title
    )

    @Parcelize
    object Vertical : PremiumFeaturedFeature(
        type = EventFeature.Vertical,
        premiumGuideReferer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.PromotionLpVertical,
        userProblems = PremiumProblemGroup.MidProblemGroup,
        featuredFeatures = PremiumPromotionFeature.Vertical,
        title = StringResources.premium_promotion_vertical_title,
        sectionTitle = StringResources.premium_promotion_features_section_title
    )
}
