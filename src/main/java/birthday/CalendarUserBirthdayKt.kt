package birthday

import mh.e_2
import mh.r_2
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * Null when birthday is absent or showBirthday is false; otherwise month*100+day, e.g. 923.
 */
fun CalendarUserDomainModel.toNumericMonthDayOfBirthday(): Int? =
    birthday
        ?.let { if (showBirthday) it else null }
        ?.let {
            toLocalDate(e_2.ofEpochMilli(it), r_2.UTC).toNumericMonthDay()
        }
