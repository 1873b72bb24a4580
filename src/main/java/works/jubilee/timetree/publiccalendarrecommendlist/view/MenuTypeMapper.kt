/*
 * Converts the referer logged with the promotion list show event into the referer of the recommend
 * list follow tap event, mapping each case to its same-named counterpart so both events report the
 * same entry point. A referer that matched no known case keeps its raw value.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import app.analytics.AnalyticsEvent

/**
 * Transforms a [AnalyticsEvent.PubcalPromotionListShow.PromotionReferer]
 * into the corresponding [AnalyticsEvent.PubcalRecommendListFollowTap.Referer] value.
 *
 * @return The corresponding recommendation list tap event referer
 */
internal fun AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.mapMenuType(): AnalyticsEvent.PubcalRecommendListFollowTap.Referer {
    // This when is an expression with no else branch, so it compiles only while every
    // PromotionReferer case is listed. A new case must get a mapping here.
    return when (this) {
        AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.GlobalMenu -> {
            AnalyticsEvent.PubcalRecommendListFollowTap.Referer.GlobalMenu
        }

        AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.GlobalMenuBanner -> {
            AnalyticsEvent.PubcalRecommendListFollowTap.Referer.GlobalMenuBanner
        }

        AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.ShareCalendarDailyBanner -> {
            AnalyticsEvent.PubcalRecommendListFollowTap.Referer.ShareCalendarDailyBanner
        }

        AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.Url -> {
            AnalyticsEvent.PubcalRecommendListFollowTap.Referer.Url
        }

        AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.PubcalDiscoveryFollowed -> {
            AnalyticsEvent.PubcalRecommendListFollowTap.Referer.PubcalDiscoveryFollowed
        }

        AnalyticsEvent.PubcalPromotionListShow.PromotionReferer.DynamicValueIfNotMatched -> {
            // Carries the raw referer value over to the tap event referer
            AnalyticsEvent.PubcalRecommendListFollowTap.Referer.DynamicValueIfNotMatched
                .apply {
                    // The this@mapMenuType label is needed because inside apply a bare value would
                    // mean the tap referer's own property, which would just assign it to itself.
                    value = this@mapMenuType.value
                }
        }
    }
}
