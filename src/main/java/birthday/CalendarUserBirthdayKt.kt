/*
 * Turns a user's birthday, held as epoch millis, into a month-day number, or null when it is unset
 * or hidden.
 */
package birthday

import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

fun CalendarUserDomainModel.toNumericMonthDayOfBirthday(): Int? =
    birthday
        ?.let { if (showBirthday) it else null }
        ?.let {
            // The date is read in UTC, so 23 September gives 923.
            Instant.ofEpochMilli(it).toLocalDate(ZoneOffset.UTC).toNumericMonthDay()
        }
