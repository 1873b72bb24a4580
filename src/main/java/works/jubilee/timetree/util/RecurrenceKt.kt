/*
 * Builds an RRULE iterator after two rewrites: a lowercase FREQ=daily is uppercased, and when
 * COUNT or UNTIL occurs more than once in total, the second occurrence is cut out. The cut runs
 * from that keyword through the next semicolon, or to the end. For example,
 * FREQ=DAILY;COUNT=3;UNTIL=20200101 is parsed as FREQ=DAILY;COUNT=3;.
 */
package works.jubilee.timetree.util

import com.google.ical.iter.RecurrenceIterator
import com.google.ical.iter.RecurrenceIteratorFactory
import com.google.ical.values.DateValue
import java.text.ParseException
import java.util.TimeZone

@Throws(ParseException::class)
fun String.toRecurrenceIterator(dtStart: DateValue, tzid: TimeZone): RecurrenceIterator {
    fun String.normalizeFreq(): String {
       return this.replace("FREQ=daily", "FREQ=DAILY")
    }

    val keywords = listOf("COUNT", "UNTIL")
    val start = indexOfAny(keywords, startIndex = 0).run {
        if (this >= 0) this else null
    } ?: return RecurrenceIteratorFactory.createRecurrenceIterator(normalizeFreq(), dtStart, tzid, true)
    // Searching from start + 1 finds the next COUNT or UNTIL after the first; if there is none,
    // the rule is parsed unchanged.
    val startOfValue = indexOfAny(keywords, startIndex = start + 1).run {
        if (this >= 0) this else null
    } ?: return RecurrenceIteratorFactory.createRecurrenceIterator(normalizeFreq(), dtStart, tzid, true)

    val endOfValue = indexOf(";", startOfValue).run {
        if (this >= 0) this + 1 else length
    }

    val recur = removeRange(startOfValue, endOfValue)

    return RecurrenceIteratorFactory.createRecurrenceIterator(recur.normalizeFreq(), dtStart, tzid, true)
}
