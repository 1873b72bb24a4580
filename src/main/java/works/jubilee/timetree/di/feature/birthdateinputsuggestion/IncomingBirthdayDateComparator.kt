/*
 * Orders incoming birthdays ascending by the UTC millisecond value of their date.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.datetime.millisInUTC

class IncomingBirthdayDateComparator : Comparator<IncomingBirthday> {
    override fun compare(o1: IncomingBirthday, o2: IncomingBirthday): Int {
        // Earlier dates sort first: 1000 against 2000 gives a negative result.
        return compareValues(
            o1.date.millisInUTC,
            o2.date.millisInUTC
        )
    }
}
