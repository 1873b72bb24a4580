/*
 * Records ad impressions: a caller passes an ad model plus two flags, one for a pixel impression
 * and one for a viewable impression, and the work runs in a coroutine launched on the injected
 * scope. The ad's subtype picks a private handler. Default-ad handlers only send analytics events.
 * The others send tracking records, store an impression parameter, update sticker or reminder
 * state through repositories, or log reminder events. Nothing is kept between calls, so each
 * invocation stands on its own.
 */
package works.jubilee.timetree.domain.ads.usecase

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.repository.AdsTimeTreeRepository
import ads.repository.TargetDayPlusStickerRepository
import javax.inject.Inject
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam

/**
 * Implements a four-argument function type, so callers can call an instance like a function with
 * the ad, an optional impression parameter, the pixel flag and the viewable flag.
 */
class AdsImpressionTracker @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val stickerRepository: TargetDayPlusStickerRepository,
    private val eventLogger: EventLogger,
    private val currentTimeProvider: DateTimeProvider,
    private val applicationScope: CoroutineScope,
) : (
    AdsAdModel,
    AdsTimeTreeImpressionParam?,
    Boolean,
    Boolean,
) -> Unit {

    /**
     * Returns as soon as the coroutine is launched, so no logging or repository work is finished
     * when this call returns.
     */
    override operator fun invoke(
        adsAdModel: AdsAdModel,
        adsTimeTreeImpressionParam: AdsTimeTreeImpressionParam?,
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        // Tracking runs in the application scope so it outlives the calling screen
        applicationScope.launch {
            // Ad subtypes not matched here fall to the empty else branch and record nothing. For
            // example, a Monthly.DefaultAd.Premium ad with the pixel flag true and the viewable
            // flag false logs only the 1px banner event.
            when (adsAdModel) {
                is AdsAdModel.TimeTree.Monthly.TargetDayPlus ->
                    trackMonthlyTargetDayPlusImpression(adsAdModel, isPixelImpression, isViewableImpression)

                is AdsAdModel.TimeTree.Monthly.Reminder ->
                    trackMonthlyReminderImpression(adsAdModel, isPixelImpression, isViewableImpression)

                is AdsAdModel.TimeTree.Monthly.DefaultAd.Premium ->
                    logPremiumDefaultAdImpressions(isPixelImpression, isViewableImpression)

                is AdsAdModel.TimeTree.Monthly.DefaultAd.Sticker ->
                    logMonthlyStickerDefaultAdImpressions(isPixelImpression, isViewableImpression)

                is AdsAdModel.TimeTreeMoloco.MonthlyVideo ->
                    trackMonthlyVideoImpression(adsAdModel, adsTimeTreeImpressionParam, isPixelImpression, isViewableImpression)

                is AdsAdModel.TimeTree.Daily.TargetDayPlus ->
                    trackDailyTargetDayPlusImpression(adsAdModel, isPixelImpression, isViewableImpression)

                is AdsAdModel.TimeTree.Daily.DefaultAd.Sticker ->
                    logDailyStickerImpressions(isPixelImpression, isViewableImpression)

                else -> {}
            }
        }
    }

    /**
     * The two flags are checked separately, so a call with both set true logs two events: the 1px
     * one first, then the 100 one.
     */
    private fun logDailyStickerImpressions(
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        if (isPixelImpression) {
            eventLogger.logEvent(
                AnalyticsEvent.DailyNoAdImpression1px(
                    AnalyticsEvent.DailyNoAdImpression1px.DailyNoAdImpression1pxType.Sticker,
                ),
            )
        }
        if (isViewableImpression) {
            eventLogger.logEvent(
                AnalyticsEvent.DailyNoAdImpression100(
                    AnalyticsEvent.DailyNoAdImpression100.DailyNoAdImpression100Type.Sticker,
                ),
            )
        }
    }

    private suspend fun trackDailyTargetDayPlusImpression(
        adsAdModel: AdsAdModel.TimeTree.Daily.TargetDayPlus,
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        // Only a viewable impression sends the tracks; when the viewable flag is false, nothing is
        // recorded, whatever the pixel flag says.
        if (!isViewableImpression) return
        // One recordTracking call per entry, in list order; an empty list records nothing.
        adsAdModel.impressionTracks.forEach {
            adsTimeTreeRepository.recordTracking(it)
        }
    }

    private suspend fun trackMonthlyVideoImpression(
        adsAdModel: AdsAdModel.TimeTreeMoloco.MonthlyVideo,
        adsTimeTreeImpressionParam: AdsTimeTreeImpressionParam?,
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        if (!isViewableImpression) return
        // A null parameter skips the impression record, but the tracks below are still sent.
        adsTimeTreeImpressionParam?.let {
            adsTimeTreeRepository.recordImpression(it)
        }
        adsAdModel.impressionTracks.forEach {
            adsTimeTreeRepository.recordTracking(it)
        }
    }

    /**
     * Logs the monthly no-ad banner events with the Premium type. It matches the sticker handler
     * below apart from that type value.
     */
    private fun logPremiumDefaultAdImpressions(
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        if (isPixelImpression) {
            eventLogger.logEvent(
                AnalyticsEvent.MonthlyNoAdBannerImpression1px(
                    AnalyticsEvent.MonthlyNoAdBannerImpression1px.Impression1pxType.Premium,
                ),
            )
        }
        if (isViewableImpression) {
            eventLogger.logEvent(
                AnalyticsEvent.MonthlyNoAdBannerImpression100(
                    AnalyticsEvent.MonthlyNoAdBannerImpression100.Impression100Type.Premium,
                ),
            )
        }
    }

    private fun logMonthlyStickerDefaultAdImpressions(
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        if (isPixelImpression) {
            eventLogger.logEvent(
                AnalyticsEvent.MonthlyNoAdBannerImpression1px(
                    AnalyticsEvent.MonthlyNoAdBannerImpression1px.Impression1pxType.Sticker,
                ),
            )
        }
        if (isViewableImpression) {
            eventLogger.logEvent(
                AnalyticsEvent.MonthlyNoAdBannerImpression100(
                    AnalyticsEvent.MonthlyNoAdBannerImpression100.Impression100Type.Sticker,
                ),
            )
        }
    }

    private suspend fun trackMonthlyReminderImpression(
        adsAdModel: AdsAdModel.TimeTree.Monthly.Reminder,
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        // The 1px event is logged whether or not the impression is also viewable, and it carries
        // the campaign, calendar and event ids.
        if (isPixelImpression) {
            eventLogger.logEvent(
                AnalyticsEvent.MonthlyReminderBannerImpression1px(
                    adsAdModel.campaignId,
                    adsAdModel.timetreeCalendarId,
                    adsAdModel.eventId,
                ),
            )
        }
        // On a viewable impression, the completion time is stored before the 100 event is logged.
        // If the update throws, that event is not logged.
        if (!isViewableImpression) return
        val eventId = adsAdModel.eventId
        // The time comes from the injected provider, not the system clock directly, and is stored
        // as epoch milliseconds.
        val impressionTime = currentTimeProvider.get().toEpochMilli()
        adsTimeTreeRepository.updateMonthlyReminderCompletedAt(
            eventId,
            impressionTime,
        )
        eventLogger.logEvent(
            AnalyticsEvent.MonthlyReminderBannerImpression100(
                adsAdModel.campaignId,
                adsAdModel.timetreeCalendarId,
                adsAdModel.eventId,
            ),
        )
    }

    /**
     * Runs only for viewable impressions. It writes every date sticker, then every main sticker,
     * then sends the tracks.
     */
    private suspend fun trackMonthlyTargetDayPlusImpression(
        adsAdModel: AdsAdModel.TimeTree.Monthly.TargetDayPlus,
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        if (!isViewableImpression) return
        // Each entry is destructured into a date and a text. Every write uses the ad's campaignId
        // and rccId.
        adsAdModel.dateStickers.forEach { (date, text) ->
            stickerRepository.updateMonthlyTargetDayPlusDateSticker(
                adsAdModel.campaignId,
                date,
                text,
                adsAdModel.rccId,
            )
        }
        // Main stickers are written only after all date-sticker updates, each with the same
        // campaign and rccId.
        adsAdModel.mainStickers.forEach { (date, text) ->
            stickerRepository.updateMonthlyTargetDayPlusMainSticker(
                adsAdModel.campaignId,
                date,
                text,
                adsAdModel.rccId,
            )
        }
        // Tracks are sent last, so a sticker update that throws stops them from being recorded.
        adsAdModel.impressionTracks.forEach {
            adsTimeTreeRepository.recordTracking(it)
        }
    }

}
