/*
 * Combines the calendar's member flow with the stored suggestion date and recomputes the result
 * whenever either one emits. Each shown birthday's month and day are compared with today in the
 * device zone. The empty-list check comes before the already-suggested check, so NotFound is
 * returned even on a day the suggestion was already made.
 */
package works.jubilee.timetree.features.album.domain

import calendaruser.CalendarUserRepository
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.features.album.data.EventPicSuggestStore

/**
 * The calendar's members who show a birthday falling on today, unless the birthday photo
 * suggestion was already made today (EventPicSuggestStore's suggested date for the calendar).
 * Birthdays are millis read in UTC, as the monthly calendar reads them.
 */
class PicSuggestBirthdayUsersUseCase @Inject constructor(
    private val calendarUserRepository: CalendarUserRepository,
    private val eventPicSuggestStore: EventPicSuggestStore,
    private val dateTimeProvider: DateTimeProvider,
    private val zoneIdProvider: Provider<ZoneId>,
) : (Long) -> Flow<BirthdaySuggestionResult> {
    /**
     * Today is read inside the combine block, so it changes only when an input emits; a flow left
     * open past midnight keeps the old day until then.
     */
    override operator fun invoke(calendarId: Long): Flow<BirthdaySuggestionResult> = combine(
        calendarUserRepository.getFlowByCalendarId(calendarId),
        eventPicSuggestStore.getSuggestedDateForBirthdayFlow(calendarId),
    ) { calendarUsers, suggestedDate ->
        val today = dateTimeProvider.get().toLocalDate(zoneIdProvider.get())
        val birthdayUsers = calendarUsers.filter { user ->
            val birthday = user.birthday
            // Users who hide their birthday or have none are skipped.
            user.showBirthday && birthday != null &&
                Instant.ofEpochMilli(birthday).toLocalDate(ZoneOffset.UTC).let {
                    // Only the month and day are compared and the birth year is ignored, so a
                    // February 29 birthday matches only on February 29.
                    it.monthValue == today.monthValue && it.dayOfMonth == today.dayOfMonth
                }
        }
        when {
            birthdayUsers.isEmpty() -> BirthdaySuggestionResult.NotFound
            suggestedDate == today -> BirthdaySuggestionResult.AlreadySuggested
            else -> BirthdaySuggestionResult.Found(calendarId, today, birthdayUsers)
        }
    }
}
