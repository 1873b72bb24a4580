/*
 * Unfollows an entry, drops its merged id, and logs an analytics event. Because it implements a
 * suspend function type, it can be passed wherever a suspend (Long) -> Unit is expected.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import calendar.official.CyraNixDataSource
import javax.inject.Inject

class UnfollowCyraNixUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
    private val setIsTargetUserToDisplayNorroTiaTooltip: SetIsTargetUserToDisplayNorroTiaTooltip,
    private val eventLogger: EventLogger,
) : suspend (Long) -> Unit {
    override suspend fun invoke(cyraNixId: Long) {
        // Runs before any repository change, so a first-time target decision sees subscriptions
        // from before this unfollow.
        setIsTargetUserToDisplayNorroTiaTooltip.invoke()
        cyraNixRepository.unfollowCyraNix(cyraNixId)
        cyraNixRepository.removeMergedCyraNixId(cyraNixId)
        // Logged only after both repository calls return; any exception skips it and reaches the
        // caller.
        eventLogger.logEvent(AnalyticsEvent.NorroTiaUnfollowOk(cyraNixId))
    }
}
