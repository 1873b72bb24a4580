package works.jubilee.timetree.repository.ad

import app.ads4.AreaType
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeEventCreationConversionParam
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeHabituationModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import kotlin.ranges.coerceAtLeast

private fun AdCreative.Habituation.createHabituationModel(
    timetreeCalendarId: Long,
    timetreeEventId: String,
    epochDay: Long,
    campaignId: String
): AdsTimeTreeHabituationModel {
    // Negative calendar ids are clamped to 0, and both exclamation badges start visible.
    return AdsTimeTreeHabituationModel(
        timetreeEventId = timetreeEventId,
        timetreeCalendarId = timetreeCalendarId.coerceAtLeast(0L),
        epochDay = epochDay,
        adsAdCampaignId = campaignId,
        dailyIconImageUrl = habituationDailyIconUrl,
        dailyMessage = habituationDailyMessage,
        hideDailyMessageExclamationBadge = false,
        monthlyBannerImageUrl = habituationMonthlyBannerUrl,
        hideMonthlyBannerExclamationBadge = false,
        detailReminder = detailReminder?.let {
            AdsTimeTreeHabituationModel.DetailReminder(
                imageUrl = it.imageUrl,
                imageWidth = it.imageWidth,
                imageHeight = it.imageHeight,
                message = it.message,
                clickUrl = it.clickUrl,
            )
        },
    )
}

/**
 * TimeTree Daily TargetDayPlus の Ad
 */
fun Ad2?.instanceOfTimeTreeDailyTargetDayPlus(): Boolean = (this is Ad2.TimeTreeAd && adsAdModel is AdsAdModel.TimeTree.Daily.TargetDayPlus)

/**
 * TimeTree ad のモデルがデフォルト広告かどうか
 */
fun Ad2?.instanceOfDefaultAd(): Boolean = (this as? Ad2.TimeTreeAd)?.adsAdModel?.isDefaultAd ?: false

/**
 * TimeTree ad が TimeTree Daily TargetDayPlus の場合に返す
 * それ以外の場合は null を返す
 */
fun Ad2?.asTimeTreeDailyTargetDayPlus(): AdsAdModel.TimeTree.Daily.TargetDayPlus? {
    // Returns null for a null receiver, a non-TimeTreeAd, or any other model type.
    return (this as? Ad2.TimeTreeAd)?.adsAdModel as? AdsAdModel.TimeTree.Daily.TargetDayPlus
}

/**
 * TimeTree Monthly TargetDayPlus の Ad
 */
fun Ad2?.instanceOfTimeTreeMonthlyTargetDayPlus(): Boolean = (this is Ad2.TimeTreeAd && adsAdModel is AdsAdModel.TimeTree.Monthly.TargetDayPlus)

fun Ad2.TimeTreeMolocoAd.toAdsTimeTreeHabituationModel(
    timetreeCalendarId: Long,
    timetreeEventId: String,
    epochDay: Long,
    habituationIndex: Int,
): AdsTimeTreeHabituationModel {
    // Throws if habituationIndex is outside habituations or the element there is not an
    // AdCreative.Habituation.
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
    // The event type is passed by position: Memo when isMemo, otherwise Schedule. Negative
    // calendar ids become 0.
    return AdsTimeTreeEventCreationConversionParam(
        requestId = requestId,
        timetreeCalendarId = timetreeCalendarId.coerceAtLeast(0L),
        timetreeEventIds = timetreeEventIds,
        adId = adId,
        ifa = requestLog.ifa,
        ttifa = requestLog.ttifa,
        optout = requestLog.optout,
        if (isMemo) AdsTimeTreeEventCreationConversionParam.EventType.Memo else AdsTimeTreeEventCreationConversionParam.EventType.Schedule,
        adLogViewId = adLogViewId,
        adPlacementId = placement?.id,
    )
}

fun Ad2.TimeTreeAd.toAdsTimeTreeClickParam(clickPart: AreaType): AdsTimeTreeClickParam? {
    // Only MonthlyVideo models produce click params; any other model returns null. The smart cast
    // makes creativeId and requestId readable.
    return if (adsAdModel is AdsAdModel.TimeTreeMoloco.MonthlyVideo) {
        AdsTimeTreeClickParam(
            adLogId = uuid,
            adsAdCreativeId = adsAdModel.creativeId,
            adsAdRequestId = adsAdModel.requestId,
            adsAdCampaignId = advertisingId,
            ttifa = requestLog.ttifa,
            optout = if (requestLog.optout) 1 else 0,
            clickAreaId = clickPart.id,
            adLogViewId = adLogViewId,
            ssp = placement?.id,
            clickDelayMillis = clickDelayMillis(),
        )
    } else null
}

fun Ad2.TimeTreeAd.toAdsTimeTreeImpressionParam(): AdsTimeTreeImpressionParam? {
    // Like the click param, impressions are built only for MonthlyVideo and are null otherwise.
    return if (adsAdModel is AdsAdModel.TimeTreeMoloco.MonthlyVideo) {
        AdsTimeTreeImpressionParam(
            adsAdCreativeId = adsAdModel.creativeId,
            adsAdRequestId = adsAdModel.requestId,
            adsAdCampaignId = advertisingId,
            ttifa = requestLog.ttifa,
            optout = if (requestLog.optout) 1 else 0,
            adsAdRequestLogId = requestLog.id,
            adLogViewId = adLogViewId,
            ssp = placement?.id,
        )
    } else null
}
