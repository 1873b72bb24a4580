/*
 * Turns ad objects into domain records and labels ads by their mediation adapter class name. Two
 * builders combine a TimeTreeMolocoAd with calendar and event data from the caller. The cast
 * helpers return the narrowed subtype or null, and the two getAdType functions map adapter class
 * names to short labels.
 */
package works.jubilee.timetree.repository.ad

import com.facebook.ads.NativeAd
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeEventCreationConversionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import kotlin.ranges.coerceAtLeast

/**
 * A negative calendar id is clamped to 0 (for example -5 becomes 0). isMemo picks Memo or
 * Schedule, and usageType is null when there is no placement.
 */
fun Ad.TimeTreeMolocoAd.toAdsTimeTreeEventCreationConversionParam(
    timetreeCalendarId: Long,
    timetreeEventIds: List<String>,
    isMemo: Boolean
): AdsTimeTreeEventCreationConversionParam =
    AdsTimeTreeEventCreationConversionParam(
        requestId = requestId,
        timetreeCalendarId = timetreeCalendarId.coerceAtLeast(0),
        timetreeEventIds = timetreeEventIds,
        adId = adId,
        ifa = requestLog.ifa,
        ttifa = requestLog.ttifa,
        optout = requestLog.optout,
        conversionType = if (isMemo) AdsTimeTreeEventCreationConversionParam.ConversionType.Memo else AdsTimeTreeEventCreationConversionParam.ConversionType.Schedule,
        logViewId = adLogViewId,
        usageType = placement?.title
    )

/**
 * Missing habituation icon, message or banner values become empty strings, and both
 * first-registered flags always start as false.
 */
fun Ad.TimeTreeMolocoAd.toAdsTimeTreeHabituationModel(
    timetreeCalendarId: Long,
    timetreeEventId: String,
    epochDay: Long
): AdsTimeTreeHabituationModel =
    AdsTimeTreeHabituationModel(
        timetreeEventId = timetreeEventId,
        timetreeCalendarId = timetreeCalendarId.coerceAtLeast(0),
        targetDate = epochDay,
        campaignId = campaignId,
        dailyIconUrl = habituationDailyIconUrl.orEmpty(),
        dailyIconMessage = habituationDailyMessage.orEmpty(),
        dailyFirstBannerRegistered = false,
        monthlyBannerUrl = habituationMonthlyBannerUrl.orEmpty(),
        monthlyFirstBannerRegistered = false
    )

fun Ad.asTta() = this as? Ad.TimeTreeMolocoAd

/**
 * Returns null unless the ad is a LegacyMolocoAd whose adsAdModel is an AdsAdModel.TimeTree.
 */
fun Ad.asAdsAdModelTimeTree() = (this as? Ad.LegacyMolocoAd)?.adsAdModel as? AdsAdModel.TimeTree
fun Ad.asAdsAdModelTimeTreeMonthlyVideo() = (this as? Ad.LegacyMolocoAd)?.adsAdModel as? AdsAdModel.TimeTree.MonthlyVideo
fun Ad.asPlaceholderAd() = this as? Ad.EmptyAd

/**
 * A null responseInfo, a null adapter name or an unlisted name all fall through to "adx".
 */
fun NativeAd.getAdType(): String =
    when (this.responseInfo?.mediationAdapterClassName) {
        "com.five_corp.googleads.FiveGADCustomEventNativeAd" -> "lap"
        "com.google.ads.mediation.facebook.FacebookMediationAdapter" -> "fan"
        "com.google.ads.mediation.pangle.customevent.PangleCustomEvent" -> "pangle"
        else -> "adx"
    }

/**
 * Only the banner adapter name yields "lap", and every other case yields "adx".
 */
fun lf.b_2.getAdType(): String =
    when (this.responseInfo?.mediationAdapterClassName) {
        "com.five_corp.googleads.FiveGADCustomEventBannerAd" -> "lap"
        else -> "adx"
    }
