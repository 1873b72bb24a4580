/*
 * Extension functions that test which TimeTree model an Ad2 holds and convert ads into the domain
 * parameter and habituation models used for impression, click, conversion and reminder tracking.
 * The type checks accept nullable ads and give false or null for any other kind of ad. The click
 * and impression converters return null unless the model is a MonthlyVideo. Calendar ids are
 * clamped to zero or above before they are placed in a model.
 */
package works.jubilee.timetree.repository.ad

import app.ads4.AreaType
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeEventCreationConversionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import kotlin.ranges.coerceAtLeast

/**
 * Both completion flags start false, and a negative calendar id becomes 0; for example, -1 yields
 * 0.
 */
private fun AdCreative.Habituation.createHabituationModel(
    timetreeCalendarId: Long,
    timetreeEventId: String,
    epochDay: Long,
    campaignId: String
): AdsTimeTreeHabituationModel {
    return AdsTimeTreeHabituationModel(
        eventId = timetreeEventId,
        timetreeCalendarId = timetreeCalendarId.coerceAtLeast(0L),
        epochDay = epochDay,
        campaignId = campaignId,
        dailyReminderImageUrl = habituationDailyIconUrl,
        dailyReminderMessage = habituationDailyMessage,
        isDailyReminderCompleted = false,
        monthlyReminderImageUrl = habituationMonthlyBannerUrl,
        isMonthlyReminderCompleted = false,
    )
}


/**
 * TimeTree Daily TargetDayPlus の Ad
 */
fun Ad2?.instanceOfTimeTreeDailyTargetDayPlus(): Boolean = (this is Ad2.TimeTreeAd && adsAdModel is AdsAdModel.TimeTree.Daily.TargetDayPlus)

/**
 * TimeTree ad のモデルがデフォルト広告かどうか
 */
fun Ad2?.instanceOfDefaultAd(): Boolean = (this as? Ad2.TimeTreeAd)?.adsAdModel?.isDefaultAd() ?: false

/**
 * TimeTree ad が TimeTree Daily TargetDayPlus の場合に返す
 * それ以外の場合は null を返す
 */
fun Ad2?.asTimeTreeDailyTargetDayPlus(): AdsAdModel.TimeTree.Daily.TargetDayPlus? {
    // Returns null both for ads that are not TimeTree ads and for TimeTree ads with another model.
    return (this as? Ad2.TimeTreeAd)?.adsAdModel as? AdsAdModel.TimeTree.Daily.TargetDayPlus
}

/**
 * TimeTree Monthly TargetDayPlus の Ad
 */
fun Ad2?.instanceOfTimeTreeMonthlyTargetDayPlus(): Boolean = (this is Ad2.TimeTreeAd && adsAdModel is AdsAdModel.TimeTree.Monthly.TargetDayPlus)

/**
 * habituationIndex must be within habituations; an out-of-range index throws, and the cast fails
 * if that element is not a Habituation.
 */
fun Ad2.TimeTreeMolocoAd.toAdsTimeTreeHabituationModel(
    timetreeCalendarId: Long,
    timetreeEventId: String,
    epochDay: Long,
    habituationIndex: Int,
): AdsTimeTreeHabituationModel {
    return (habituations[habituationIndex] as AdCreative.Habituation).createHabituationModel(
        timetreeCalendarId = timetreeCalendarId,
        timetreeEventId = timetreeEventId,
        epochDay = epochDay,
        campaignId = campaignId
    )
}

fun Ad2.TimeTreeMolocoAd.toAdsTimeTreeEventCreationConversionParam(
    timetreeCalendarId: Long,
    timetreeEventIds: String,
    isMemo: Boolean,
): AdsTimeTreeEventCreationConversionParam {
    // timetreeEventIds is a comma-separated string that is split into a list, so "a,b" gives two
    // ids and an empty string gives one empty id.
    return AdsTimeTreeEventCreationConversionParam(
        mrid = requestId,
        timetreeCalendarId = timetreeCalendarId.coerceAtLeast(0L),
        timetreeEventIds = timetreeEventIds.split(","),
        creativeId = adId,
        ifa = requestLog.ifa,
        ttifa = requestLog.ttifa,
        optout = requestLog.optout,
        conversionType = if (isMemo) AdsTimeTreeEventCreationConversionParam.ConversionType.Memo else AdsTimeTreeEventCreationConversionParam.ConversionType.Schedule,
        adViewId = adLogViewId,
        placedView = placement?.id,
    )
}

fun Ad2.TimeTreeAd.toAdsTimeTreeClickParam(clickPart: AreaType): AdsTimeTreeClickParam? {
    // The smart cast on adsAdModel lets creativeId and requestId be read from the MonthlyVideo
    // model.
    return if (adsAdModel is AdsAdModel.TimeTreeMoloco.MonthlyVideo) {
        AdsTimeTreeClickParam(
            uuid = uuid,
            creativeId = adsAdModel.creativeId,
            mrid = adsAdModel.requestId,
            ifa = advertisingId,
            ttifa = requestLog.ttifa,
            optout = if (requestLog.optout) 1 else 0,
            clickedPart = clickPart.id,
            adViewId = adLogViewId,
            placedView = placement?.id,
            delayMillis = clickDelayMillis(),
        )
    } else null
}

fun Ad2.TimeTreeAd.toAdsTimeTreeImpressionParam(): AdsTimeTreeImpressionParam? {
    // Uses the same MonthlyVideo check as the click param, and adRequestId ties the impression to
    // the request log's id.
    return if (adsAdModel is AdsAdModel.TimeTreeMoloco.MonthlyVideo) {
        AdsTimeTreeImpressionParam(
            creativeId = adsAdModel.creativeId,
            mrid = adsAdModel.requestId,
            ifa = advertisingId,
            ttifa = requestLog.ttifa,
            optout = if (requestLog.optout) 1 else 0,
            adRequestId = requestLog.id,
            adViewId = adLogViewId,
            placedView = placement?.id,
        )
    } else null
}
