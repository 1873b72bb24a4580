/*
 * Contract for a suspend call that returns a calendar's incoming birthdays for a user over a fetch
 * period, given the event ids already processed.
 */
package birthdayfetcher

import birthday.IncomingBirthdaysFetchPeriod
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday

interface IncomingBirthdayFetcher {
    suspend operator fun invoke(
        calendarId: Long,
        userId: Long,
        processedEventIds: List<String>,
        incomingBirthdaysFetchPeriod: IncomingBirthdaysFetchPeriod,
    ): List<IncomingBirthday>
}
