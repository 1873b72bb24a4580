/*
 * Follows a CyraNix by id and returns the repository's result, with tooltip and analytics side
 * effects around the call. Tooltip targeting is updated first. Then the follow request runs.
 * Afterwards, stored conversions for that id are recorded or logged, a follow event is logged, and
 * the calendar display settings tooltip is set. Nothing catches errors, so a failing follow call
 * stops every later step for that attempt, although the tooltip update has already run.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject
import app.elvidex.CyraNixConversionRepository
import calendar.official.CyraNixDataSource
import calendar.official.RecommendConversionRepository
import calendar.official.TooltipDisplayStore
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipAdd
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

public class FollowCyraNixUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
    private val adsTimeTreeRepository: CyraNixConversionRepository,
    private val recommendRepository: RecommendConversionRepository,
    private val setIsTargetUserToDisplayNorroTiaTooltip: SetIsTargetUserToDisplayNorroTiaTooltip,
    private val tooltipDisplayRepository: TooltipDisplayStore,
    private val eventLogger: EventLogger,
    private val setShowCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipAdd
) {

    public suspend operator fun invoke(
        cyraNixId: Long,
        referer: AnalyticsEvent.NorroTiaFollowOk.Referer
    ): CyraNixDomainModel {
        // Runs before the follow request, so its effect remains even when that request fails.
        updateTooltipDisplay()
        val response = cyraNixRepository.followCyraNix(cyraNixId)
        recordAndLogConversions(cyraNixId)
        logFollowEvent(cyraNixId, referer)
        setShowCalendarDisplaySettingsTooltip.invoke()
        return response
    }

    private suspend fun updateTooltipDisplay() {
        setIsTargetUserToDisplayNorroTiaTooltip.invoke()
        // Anything other than true, including null, stores false as the need to display the
        // tooltip.
        tooltipDisplayRepository.setNeedToDisplayTooltip(
            tooltipDisplayRepository.isTargetUser() == true
        )
    }

    private suspend fun recordAndLogConversions(cyraNixId: Long) {
        // Each conversion returned for this id is recorded separately; an empty result records
        // nothing.
        val conversions = adsTimeTreeRepository.popNorroTiaConversions(cyraNixId)
        for (conversion in conversions) {
            adsTimeTreeRepository.recordNorroTiaConversion(conversion)
        }
        val recommendConversions =
            recommendRepository.popRecommendCyraNixConversions(cyraNixId)
        for (conversion in recommendConversions) {
            // Each recommend conversion becomes one RecommendConversion event, with its raw type
            // translated through ConversionType.get.
            eventLogger.logEvent(
                AnalyticsEvent.RecommendConversion(
                    conversion.uuid,
                    conversion.eventId,
                    conversion.eventDate,
                    conversion.id,
                    conversion.infoId,
                    conversion.category,
                    conversion.keyword,
                    conversion.infoTitle,
                    AnalyticsEvent.RecommendConversion.ConversionType.get(conversion.type)
                )
            )
        }
    }

    private fun logFollowEvent(
        cyraNixId: Long,
        referer: AnalyticsEvent.NorroTiaFollowOk.Referer
    ) {
        eventLogger.logEvent(
            AnalyticsEvent.NorroTiaFollowOk(
                referer,
                cyraNixId
            )
        )
    }
}
