/*
 * Fetches the latest media-content activities for one calendar, or for the ids from the
 * merged-calendar display list, and maps the response into LatestActivities with the current
 * context and zone. Unlike the event-activity use case, it writes nothing to local storage:
 * fetching and mapping are its only steps.
 */
package works.jubilee.timetree.activities.usecase

import activities.request.GetLatestMediaContentActivitiesRequest
import activities.response.LatestMediaContentActivitiesResponse
import android.content.Context
import org.threeten.bp.ZoneId as ZoneId2
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import app.activities2.LatestActivitiesMapper
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager

@Singleton
class LatestMediaContentActivitiesUseCase @Inject constructor(
    private val contextProvider: Provider<Context>,
    private val getLatestMediaContentActivitiesRequest: GetLatestMediaContentActivitiesRequest,
    private val latestActivitiesMapper: LatestActivitiesMapper,
    private val mergedCalendarManager: MergedCalendarManager,
    private val zoneIdProvider: Provider<ZoneId2>
) : suspend (Long) -> List<LatestActivities> {

    private fun LatestMediaContentActivitiesResponse.mapToLatestActivities(
        context: Context,
        zoneId: ZoneId2
    ): List<LatestActivities>? {
        return latestActivitiesMapper.toLatestActivities(context, zoneId, this)
    }

    override suspend operator fun invoke(calendarId: Long): List<LatestActivities> {
        // -20 stands for the merged calendar, which covers all displayed oven calendars
        val calIds = if (calendarId != -20L) {
            listOf(calendarId)
        } else {
            mergedCalendarManager.getDisplayOvenCalendarIds()
        }
        // An empty id list ends the call early with an empty result, and no request is sent.
        if (calIds.isEmpty()) return emptyList()

        val response = getLatestMediaContentActivitiesRequest.invoke(calIds)
        // Context and zone come from their providers at call time. A null mapping result is
        // returned as an empty list.
        return response.mapToLatestActivities(contextProvider.get(), zoneIdProvider.get()) ?: emptyList()
    }
}
