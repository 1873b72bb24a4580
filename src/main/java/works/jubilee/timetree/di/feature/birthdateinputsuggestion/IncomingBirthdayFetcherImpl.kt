/*
 * Builds the sorted list of upcoming birthday suggestions from a user's own events within a date
 * window. It reads schedule events from the local repository, drops events whose ids the caller
 * excludes, and keeps only those the matcher accepts. It then maps each event to an
 * IncomingBirthday, dropping any that map to null, and orders the results by date.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import javax.inject.Inject
import javax.inject.Singleton
import app.function.SuspendAction5
import birthday.IncomingBirthdaysFetchPeriod
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import works.jubilee.timetree.repository.event.EventRepository

@Singleton
class IncomingBirthdayFetcherImpl @Inject constructor(
  private val localDataSource: EventRepository,
  private val ovenEventToIncomingBirthdayMapper: IncomingBirthdayMapper,
  private val birthdayInputMatcher: BirthdayInputMatcher,
  private val mergedCalendarManager: MergedCalendarDisplayIds,
) : SuspendAction5<Long, Long, List<String>, IncomingBirthdaysFetchPeriod, List<IncomingBirthday>> {
  /**
   * filteredIds is matched against event ids exactly. If the repository returns nothing, or every
   * event is filtered out, the result is an empty list.
   */
  override suspend fun invoke(
    calendarId: Long,
    authorId: Long,
    filteredIds: List<String>,
    incomingBirthdaysFetchPeriod: IncomingBirthdaysFetchPeriod,
  ): List<IncomingBirthday> {
    // -20 is the merged calendar, which covers every displayed calendar
    val calendarIds = if (calendarId != -20L) {
      listOf(calendarId)
    } else {
      // For the merged calendar, the query covers every calendar id that the merged view currently
      // displays.
      mergedCalendarManager.getDisplayOvenCalendarIds()
    }

    // The id filter runs before the matcher, so excluded events skip its dispatcher switch and
    // comment query. The sort is ascending and stable: dates of 300 and 100 millis come out as 100
    // then 300, and equal dates keep the repository's order.
    return localDataSource
      .selectScheduleEventsByAuthorAndTerm(
        userId = authorId,
        calendarIds = calendarIds,
        fromInMillis = incomingBirthdaysFetchPeriod.fromInMillis,
        untilInMillis = incomingBirthdaysFetchPeriod.untilInMillis,
      )
      .filterNot { event -> event.id in filteredIds }
      .filter { event -> birthdayInputMatcher(event) }
      .mapNotNull { event -> ovenEventToIncomingBirthdayMapper(event, incomingBirthdaysFetchPeriod) }
      .sortedBy { it.date.millis }
  }
}
