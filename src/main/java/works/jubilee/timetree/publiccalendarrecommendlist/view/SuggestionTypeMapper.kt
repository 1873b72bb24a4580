/*
 * Translates the referer recorded when the recommend-list detail is shown into the matching
 * referer for the follow-tap analytics event, so both events can report the same entry point.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import works.jubilee.timetree.eventlogger.AnalyticsEvent

/**
 * Each detail referer maps to the follow referer of the same name, DynamicValueIfNotMatched
 * included; the when has no else branch, so a new detail referer will not compile until a branch
 * for it is added here.
 */
internal fun AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.toEntryPointType(): AnalyticsEvent.PubcalRecommendListFollowTapEvent.PubcalRecommendListFollowReferer {
    return when (this) {
        AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.GlobalMenu ->
            AnalyticsEvent.PubcalRecommendListFollowTapEvent.PubcalRecommendListFollowReferer.GlobalMenu
        AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.GlobalMenuBanner ->
            AnalyticsEvent.PubcalRecommendListFollowTapEvent.PubcalRecommendListFollowReferer.GlobalMenuBanner
        AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.ShareCalendarDailyBanner ->
            AnalyticsEvent.PubcalRecommendListFollowTapEvent.PubcalRecommendListFollowReferer.ShareCalendarDailyBanner
        AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.Url ->
            AnalyticsEvent.PubcalRecommendListFollowTapEvent.PubcalRecommendListFollowReferer.Url
        AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.Onboarding ->
            AnalyticsEvent.PubcalRecommendListFollowTapEvent.PubcalRecommendListFollowReferer.Onboarding
        AnalyticsEvent.PubcalRecommendListDetailShowEvent.PubcalRecommendListDetailReferer.DynamicValueIfNotMatched ->
            AnalyticsEvent.PubcalRecommendListFollowTapEvent.PubcalRecommendListFollowReferer.DynamicValueIfNotMatched
    }
}
