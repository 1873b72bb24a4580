/*
 * Records ad clicks in the background: invoking the instance launches a coroutine on the injected
 * application scope and returns at once, without waiting for the recording. The coroutine branches
 * on the ad model's type. Monthly video ads record the optional click parameter, wait, then record
 * each click tracking URI. Monthly reminder ads only log an analytics event. Any other model does
 * nothing.
 */
package works.jubilee.timetree.domain.ads.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ads.repository.AdsTimeTreeRepository

import works.jubilee.timetree.domain.ads.model.AdsAdModel
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeClickParam
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger

class AdsClickUseCase @Inject constructor(
    private val adsTimeTreeRepository: AdsTimeTreeRepository,
    private val eventLogger: EventLogger,
    private val applicationScope: CoroutineScope,
) : (AdsAdModel, AdsTimeTreeClickParam?) -> Unit {
    override operator fun invoke(
        adsAdModel: AdsAdModel,
        adsTimeTreeClickParam: AdsTimeTreeClickParam?,
    ) {
        applicationScope.launch {
            when (adsAdModel) {
                is AdsAdModel.TimeTree.MonthlyVideo -> handleVideoClick(adsAdModel, adsTimeTreeClickParam)
                is AdsAdModel.TimeTree.MonthlyReminder -> logReminderClick(adsAdModel)
                else -> Unit
            }
        }
    }

    private suspend fun handleVideoClick(
        adsAdModel: AdsAdModel.TimeTree.MonthlyVideo,
        adsTimeTreeClickParam: AdsTimeTreeClickParam?,
    ) {
        adsTimeTreeClickParam?.let { param ->
            adsTimeTreeRepository.recordClick(param)
            // The wait holds back the tracking calls, so they start delayMillis after the click
            // record. When the parameter is null, nothing is recorded for it and the tracking URIs
            // are recorded with no wait.
            delay(param.delayMillis)
        }
        adsAdModel.clickTracks.forEach { uri ->
            adsTimeTreeRepository.recordTracking(uri)
        }
    }

    /**
     * Reminder clicks only reach the event logger, never the repository, using the ad's campaign,
     * calendar and event IDs.
     */
    private fun logReminderClick(adsAdModel: AdsAdModel.TimeTree.MonthlyReminder) {
        eventLogger.logEvent(
            AnalyticsEvent.MonthlyReminderBannerClickEvent(
                adsAdModel.campaignId,
                adsAdModel.timetreeCalendarId,
                adsAdModel.eventId,
            ),
        )
    }
}
