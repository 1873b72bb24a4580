/*
 * Declares suspend calls for one calendar's incoming birthdays: fetch those for a date, send one
 * with its target and birth date or update its event as a birthday, mark an event ID processed,
 * and read or set a last-suggested instant, which may be null.
 */
package birthday

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday

interface IncomingBirthdayRepository {
    suspend fun fetchIncomingBirthdays(calendarId: Long, atDate: LocalDate): List<IncomingBirthday>

    suspend fun saveProcessedEventId(calendarId: Long, eventId: String)
    suspend fun sendBirthday(
        incomingBirthday: IncomingBirthday,
        birthdayTarget: BirthdayTarget,
        birthDate: LocalDate,
    )

    suspend fun updateEventAsBirthday(
        incomingBirthday: IncomingBirthday,
        birthDate: LocalDate,
    )

    suspend fun lastSuggestedTime(calendarId: Long): Instant?
    suspend fun setLastSuggestedTime(calendarId: Long, forInstant: Instant)
}
