/*
 * Fetches the latest event activities for one calendar, or for every id the merged-calendar
 * display list returns, then maps the response into LatestActivities using the current context and
 * zone. Before mapping, it hands the reactions carried in that response to the local reaction
 * store. Because that store update runs first, it happens even when mapping yields null and the
 * caller gets an empty list.
 */
package works.jubilee.timetree.activities.usecase

import app.calendar.activity.LatestActivitiesFetcher
import activities.response.EventsSnapshot
import android.content.Context
import org.threeten.bp.ZoneId as ZoneId2
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import app.activities2.LatestActivitiesMapper
import mediapreview.mapping.ReactionDomainMapper
import works.jubilee.timetree.activities.data.ReactionLocalDataSource
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager

@Singleton
class LatestActivitiesUseCase @Inject internal constructor(
    private val contextProvider: Provider<Context>,
    private val getLatestEventActivitiesRequest: LatestActivitiesFetcher,
    private val latestActivitiesMapper: LatestActivitiesMapper,
    private val reactionMapper: ReactionDomainMapper,
    private val reactionLocalDataSource: ReactionLocalDataSource,
    private val mergedCalendarManager: MergedCalendarManager,
    private val zoneIdProvider: Provider<ZoneId2>
    ) : suspend (Long) -> List<LatestActivities> {
    private fun EventsSnapshot.mapToLatestActivities(
        context: Context,
        zoneId: ZoneId2
    ): List<LatestActivities>? {
        return latestActivitiesMapper.toLatestActivities(context, zoneId, this)
    }

    /**
     * Flattens the reactions of every event in the snapshot and drops any the mapper turns into
     * null. The remaining reactions go to deleteAllAndInsert in a single call.
     */
    private suspend fun updateReactions(
        activitiesResponse: EventsSnapshot
    ) {
        val reactions = activitiesResponse.events.flatMap { it.eventReactions }.toList()
        val reactionDomainModels = reactions.mapNotNull { reactionMapper.toDomainModel(it) }
        reactionLocalDataSource.deleteAllAndInsert(reactionDomainModels)
    }

    override suspend operator fun invoke(calendarId: Long): List<LatestActivities> {
        // -20 stands for the merged calendar, which covers all displayed oven calendars
        val calIds = if (calendarId != -20L) {
            listOf(calendarId)
        } else {
            mergedCalendarManager.getDisplayOvenCalendarIds()
        }
        // With no ids, such as an empty merged display list, no request is sent and the local
        // reactions are left untouched.
        if (calIds.isEmpty()) return emptyList()

        val response = getLatestEventActivitiesRequest.invoke(calIds)
        // Runs before mapping, so the stored reactions come from the same snapshot the returned
        // activities are built from.
        updateReactions(response)
        // Context and zone are read from their providers on each call rather than at construction.
        // A null mapping result becomes an empty list.
        return response.mapToLatestActivities(contextProvider.get(), zoneIdProvider.get()) ?: emptyList()
    }
}
