/*
 * Records ad impressions in the background: invoking the instance launches a coroutine on the
 * application scope that branches on the ad model's type and ignores any other type. Video ads
 * count only viewable impressions, recording the optional impression parameter and then every
 * impression tracking URI. Reminder ads log a 1px analytics event whenever the pixel flag is set.
 * On a viewable impression they also store the current time in epoch milliseconds as the
 * reminder's completion time and log a second event. The two flags are independent, so one call
 * can emit both reminder events.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeImpressionParam
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger

class AdsImpressionUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val eventLogger: EventLogger,
    private val currentTimeProvider: DateTimeProvider,
    private val applicationScope: CoroutineScope,
) : (AdsAdModel, AdsTimeTreeImpressionParam?, Boolean, Boolean) -> Unit {
    override operator fun invoke(
        adsAdModel: AdsAdModel,
        adsTimeTreeImpressionParam: AdsTimeTreeImpressionParam?,
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        applicationScope.launch {
            when (adsAdModel) {
                is AdsAdModel.TimeTree.MonthlyVideo -> handleVideoImpression(
                    adsAdModel = adsAdModel,
                    adsTimeTreeImpressionParam = adsTimeTreeImpressionParam,
                    isPixelImpression = isPixelImpression,
                    isViewableImpression = isViewableImpression,
                )
                is AdsAdModel.TimeTree.MonthlyReminder -> handleReminderImpression(
                    adsAdModel = adsAdModel,
                    isPixelImpression = isPixelImpression,
                    isViewableImpression = isViewableImpression,
                )
                else -> Unit
            }
        }
    }

    private suspend fun handleVideoImpression(
        adsAdModel: AdsAdModel.TimeTree.MonthlyVideo,
        adsTimeTreeImpressionParam: AdsTimeTreeImpressionParam?,
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        // A non-viewable impression records nothing for a video ad, even when an impression
        // parameter is given.
        if (!isViewableImpression) return

        adsTimeTreeImpressionParam?.let { param ->
            adsTimeTreeRepository.recordImpression(param)
        }
        adsAdModel.impressionTracks.forEach { uri ->
            adsTimeTreeRepository.recordTracking(uri)
        }
    }

    private suspend fun handleReminderImpression(
        adsAdModel: AdsAdModel.TimeTree.MonthlyReminder,
        isPixelImpression: Boolean,
        isViewableImpression: Boolean,
    ) {
        // The pixel event is checked before the viewable early return, so pixel true with viewable
        // false still logs this event and nothing else.
        if (isPixelImpression) {
            eventLogger.logEvent(
                AnalyticsEvent.MonthlyReminderBannerImpression1pxEvent(
                    adsAdModel.campaignId,
                    adsAdModel.timetreeCalendarId,
                    adsAdModel.eventId,
                ),
            )
        }

        if (!isViewableImpression) return

        // The completion time is written before the second event is logged. For example, pixel
        // false with viewable true gives only this update and the second event.
        adsTimeTreeRepository.updateMonthlyReminderCompletedAt(
            adsAdModel.eventId,
            currentTimeProvider.get().toEpochMilli(),
        )
        eventLogger.logEvent(
            AnalyticsEvent.MonthlyReminderBannerImpression100Event(
                adsAdModel.campaignId,
                adsAdModel.timetreeCalendarId,
                adsAdModel.eventId,
            ),
        )
    }
}
