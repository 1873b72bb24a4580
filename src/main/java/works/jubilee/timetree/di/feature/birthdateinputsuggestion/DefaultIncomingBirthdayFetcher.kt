/*
 * Collects an author's schedule events within one calendar or several, limited to a time window,
 * and turns them into incoming birthdays sorted by date. The calendar id is resolved to a list of
 * ids. The repository is then queried by author, those ids and the period's from/until millis.
 * Events whose ids are excluded are dropped, the event filter decides which of the rest are kept,
 * and each kept event is mapped with the same period before sorting.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import birthdayfetcher.IncomingBirthdayFetcher
import birthday.IncomingBirthdaysFetchPeriod as BirthdayFetchPeriod
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager
import works.jubilee.timetree.repository.event.OvenEventRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultIncomingBirthdayFetcher @Inject constructor(
    private val localDataSource: OvenEventRepository,
    private val ovenEventToIncomingBirthdayMapper: IncomingBirthdayMapper,
    private val birthdayInputMatcher: BirthdayEventFilter,
    private val mergedCalendarManager: MergedCalendarManager
) : IncomingBirthdayFetcher {

    override suspend operator fun invoke(
        calendarId: Long,
        authorId: Long,
        filteredIds: List<String>,
        incomingBirthdaysFetchPeriod: BirthdayFetchPeriod
    ): List<IncomingBirthday> {
        // -20 stands for the merged calendar: query every displayed calendar instead
        val targetCalendarIds = if (calendarId != -20L) {
            listOf(calendarId)
        } else {
            mergedCalendarManager.getDisplayOvenCalendarIds()
        }

        // Id exclusion runs before the filter and mapper, so excluded events never reach either of
        // them.
        return localDataSource
            .selectScheduleEventsByAuthorAndTerm(
                authorId,
                targetCalendarIds,
                incomingBirthdaysFetchPeriod.fromInMillis,
                incomingBirthdaysFetchPeriod.untilInMillis
            )
            .filter { !filteredIds.contains(it.id) }
            .filter { birthdayInputMatcher.invoke(it) }
            .mapNotNull {
                // Events the mapper returns null for are left out instead of failing the whole
                // fetch.
                ovenEventToIncomingBirthdayMapper.invoke(it, incomingBirthdaysFetchPeriod)
            }
            .sortedWith(IncomingBirthdayDateComparator())
    }
}
