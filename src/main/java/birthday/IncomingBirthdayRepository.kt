package birthday

import lt.e_2
import lt.f_2
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday

/**
 * Every call is suspending, so callers need a coroutine.
 */
interface IncomingBirthdayRepository {
    suspend fun fetchIncomingBirthdays(calendarId: Long, atDate: f_2): List<IncomingBirthday>

    suspend fun saveProcessedEventId(calendarId: Long, eventId: String)
    suspend fun sendBirthday(
        incomingBirthday: IncomingBirthday,
        birthdayTarget: BirthdayTarget,
        birthDate: f_2,
    )

    suspend fun updateEventAsBirthday(
        incomingBirthday: IncomingBirthday,
        birthDate: f_2,
    )

    /**
     * The result is nullable, so callers must handle a calendar with no recorded time.
     */
    suspend fun lastSuggestedTime(calendarId: Long): e_2?
    suspend fun setLastSuggestedTime(calendarId: Long, forInstant: e_2)
}
