package works.jubilee.timetree.features.album.domain

import org.threeten.bp.LocalDate
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * What the album suggests for a calendar's birthdays today: nothing, nothing because it was
 * already suggested today, or the members whose birthday it is.
 */
sealed class BirthdaySuggestionResult {
    object NotFound : BirthdaySuggestionResult()

    object AlreadySuggested : BirthdaySuggestionResult()

    data class Found(
        val calendarId: Long,
        val suggestedDate: LocalDate,
        val birthdayUsers: List<CalendarUserDomainModel.RealUser>,
    ) : BirthdaySuggestionResult()
}
