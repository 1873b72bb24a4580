/*
 * Handles an ad click without blocking the caller by launching the work in the injected
 * application-wide scope and choosing a reaction from the ad model's concrete type. Target-day ads
 * and the monthly video ad pass each of their click tracks to the repository. Reminder and default
 * premium or sticker ads only log an analytics event. The video ad may first record a click and
 * wait before tracking, and any other model type is ignored.
 */
package works.jubilee.timetree.domain.ads.usecase

import ads.repository.AdsTimeTreeRepository
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam

/**
 * Implementing the function type lets callers invoke an instance directly as a two-argument
 * function returning Unit.
 */
class AdClickUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val eventLogger: EventLogger,
    private val applicationScope: CoroutineScope,
) : (AdsAdModel, AdsTimeTreeClickParam?) -> Unit {
    override fun invoke(
        adsAdModel: AdsAdModel,
        adsTimeTreeClickParam: AdsTimeTreeClickParam?,
    ) {
        // invoke returns as soon as the coroutine is launched, so callers cannot wait on or
        // observe the recording.
        applicationScope.launch {
            // The empty else branch means any unmatched model type is silently dropped.
            when (adsAdModel) {
                is AdsAdModel.TimeTree.Monthly.TargetDayPlus -> {
                    recordMonthlyTracks(adsAdModel)
                }

                is AdsAdModel.TimeTree.Monthly.Reminder -> {
                    logReminderEvent(adsAdModel)
                }

                is AdsAdModel.TimeTree.Monthly.DefaultAd.Premium -> {
                    eventLogger.logEvent(
                        AnalyticsEvent.MonthlyNoAdBannerClick(
                            type = AnalyticsEvent.MonthlyNoAdBannerClick.BannerClickType.Premium,
                        )
                    )
                }
                is AdsAdModel.TimeTree.Monthly.DefaultAd.Sticker -> {
                    logMonthlyStickerEvent()
                }

                is AdsAdModel.TimeTreeMoloco.MonthlyVideo -> {
                    handleMonthlyVideoClick(adsAdModel, adsTimeTreeClickParam)
                }

                is AdsAdModel.TimeTree.Daily.TargetDayPlus -> {
                    recordDailyTracks(adsAdModel)
                }
                is AdsAdModel.TimeTree.Daily.DefaultAd.Sticker -> {
                    logDailyStickerEvent()
                }
                else -> {}
            }
        }
    }

    private fun logDailyStickerEvent() {
        eventLogger.logEvent(
            AnalyticsEvent.DailyNoAdClick(
                type = AnalyticsEvent.DailyNoAdClick.DailyNoAdClickType.Sticker,
            )
        )
    }

    /**
     * Tracks are recorded one after another, with each suspending call finishing before the next
     * begins.
     */
    private suspend fun recordDailyTracks(adsAdModel: AdsAdModel.TimeTree.Daily.TargetDayPlus) {
        adsAdModel.clickTracks.forEach {
            adsTimeTreeRepository.recordTracking(it)
        }
    }

    private suspend fun handleMonthlyVideoClick(
        adsAdModel: AdsAdModel.TimeTreeMoloco.MonthlyVideo,
        clickParam: AdsTimeTreeClickParam?,
    ) {
        // With a null param no click is recorded and there is no delay, but the tracks are still
        // sent. Otherwise, with a delayMillis of 500, tracking starts about 500 ms after
        // recordClick returns.
        clickParam?.let {
            adsTimeTreeRepository.recordClick(clickParam)
            delay(it.delayMillis)
        }
        adsAdModel.clickTracks.forEach {
            adsTimeTreeRepository.recordTracking(it)
        }
    }

    private fun logMonthlyStickerEvent() {
        eventLogger.logEvent(
            AnalyticsEvent.MonthlyNoAdBannerClick(
                type = AnalyticsEvent.MonthlyNoAdBannerClick.BannerClickType.Sticker,
            )
        )
    }

    /**
     * The three ids are passed by position, so their order must match the event's constructor.
     */
    private fun logReminderEvent(adsAdModel: AdsAdModel.TimeTree.Monthly.Reminder) {
        eventLogger.logEvent(
            AnalyticsEvent.MonthlyReminderBannerClick(
                adsAdModel.campaignId,
                adsAdModel.timetreeCalendarId,
                adsAdModel.eventId,
            )
        )
    }

    /**
     * Works the same way as the daily version, but for the monthly target-day model.
     */
    private suspend fun recordMonthlyTracks(adsAdModel: AdsAdModel.TimeTree.Monthly.TargetDayPlus) {
        adsAdModel.clickTracks.forEach {
            adsTimeTreeRepository.recordTracking(it)
        }
    }
}
