/*
 * Fetches the activities ZalsaRa for one calendar id from the provider and maps it into
 * AdHeadlineContent.ZalsaRa. It returns null when the provider gives null or throws any exception
 * other than cancellation.
 */
package works.jubilee.timetree.domain.headline.usecase

import works.jubilee.timetree.domain.headline.model.AdHeadlineContent
import app.zalsara.ZalsaRaProvider
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetActivitiesZalsaRaUseCase @Inject constructor(
    private val adsRepository: ZalsaRaProvider
) : suspend (Long) -> AdHeadlineContent.ZalsaRa? {

    override suspend operator fun invoke(timetreeCalendarId: Long): AdHeadlineContent.ZalsaRa? {
        return try {
            // Two provider fields are carried over under other names: canShowDialog becomes
            // isTargetDayAnimation and isRefresh becomes drawCloseIcon.
            adsRepository.getActivitiesZalsaRa(timetreeCalendarId)?.let {
                AdHeadlineContent.ZalsaRa(
                    ad = it.getAd,
                    timetreeCalendarId = it.calendarId,
                    requestId = it.requestId,
                    campaignId = it.campaignId,
                    isTargetDayAnimation = it.canShowDialog,
                    drawCloseIcon = it.isRefresh
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation keeps propagating; otherwise the
            // Exception catch below would swallow it as null.
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
