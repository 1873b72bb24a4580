/*
 * Loads the latest activities for one calendar, or for the merged calendar's displayed calendars,
 * and maps them to domain models. invoke resolves the ids, calls the fetcher once, replaces the
 * stored reactions with those in the response, and only then maps the response. An empty id list
 * returns an empty result without fetching, and a null mapping also gives an empty list.
 */
package works.jubilee.timetree.activities.usecase

import android.content.Context
import org.threeten.bp.ZoneId
import app.activities2.LatestActivitiesMapper
import app.activities2.ReactionMapper
import app.calendar.activity.LatestActivitiesFetcher
import activities.response.EventsSnapshot
import works.jubilee.timetree.activities.data.ReactionLocalDataSource
import works.jubilee.timetree.activities.domain.model.LatestActivities
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class FetchLatestActivitiesUseCase
@Inject
constructor(
  private val contextProvider: Provider<@JvmSuppressWildcards Context>,
  private val getLatestActivitiesRequest: LatestActivitiesFetcher,
  private val latestActivitiesMapper: LatestActivitiesMapper,
  private val reactionMapper: ReactionMapper,
  private val reactionRequestState: ReactionLocalDataSource,
  private val mergedCalendarManager: MergedCalendarDisplayIds,
  private val zoneIdProvider: Provider<ZoneId>,
) {

  private fun mapLatestActivities(
    activitiesResponse: EventsSnapshot,
    context: Context,
    zoneId: ZoneId,
  ): List<LatestActivities>? {
    return latestActivitiesMapper.toLatestActivities(context, zoneId, activitiesResponse)
  }

  // Gathers the reactions of every activity in every event, drops any the mapper turns into null,
  // and hands the rest to deleteAllAndInsert as one list.
  private suspend fun updateReactions(activitiesResponse: EventsSnapshot) {
    val reactionResponseList =
      activitiesResponse.events
        .flatMap { events -> events.activities }
        .flatMap { activity -> activity.reactions }
    val reactionResponseDomainList =
      reactionResponseList.mapNotNull { reaction -> reactionMapper.toDomainModel(reaction) }
    reactionRequestState.deleteAllAndInsert(reactionResponseDomainList)
  }

  suspend operator fun invoke(calendarId: Long): List<LatestActivities> {
    // -20 stands for the merged calendar, which is resolved to its displayed calendar ids
    val calendarIds =
      (if (calendarId != -20L) listOf(calendarId)
          else mergedCalendarManager.getDisplayOvenCalendarIds())
        .ifEmpty { null }
        ?: return listOf()

    // also runs the reaction update before mapping, so if that update throws, invoke returns no
    // result.
    val latestActivities =
      getLatestActivitiesRequest(calendarIds).also { response -> updateReactions(response) }
    return mapLatestActivities(latestActivities, contextProvider.get(), zoneIdProvider.get()) ?: listOf()
  }
}
