/*
 * Works like the activities fetch, but calls getZalsaRa instead. It first checks
 * enableZalsaRaRequest for the display height in dp and returns null without fetching when that
 * check fails.
 */
package works.jubilee.timetree.domain.headline.usecase

import works.jubilee.timetree.domain.headline.model.AdHeadlineContent
import app.zalsara.ZalsaRaProvider
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetZalsaRaUseCase @Inject constructor(
    private val adsRepository: ZalsaRaProvider
) : suspend (Long, Float) -> AdHeadlineContent.ZalsaRa? {

    override suspend operator fun invoke(timetreeCalendarId: Long, displayHeightInDp: Float): AdHeadlineContent.ZalsaRa? {
        return try {
            // The check runs inside the try, so an exception from enableZalsaRaRequest also yields
            // null instead of reaching the caller.
            if (!adsRepository.enableZalsaRaRequest(displayHeightInDp)) return null
            adsRepository.getZalsaRa(timetreeCalendarId)?.let {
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
            // Rethrown so a cancelled caller stops rather than seeing the same null as "no ad".
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
