/*
 * Turns an RRULE string into a RecurrenceIterator from the ical library. When COUNT or UNTIL
 * appears twice, the second one is dropped, and a lowercase daily frequency is uppercased first.
 */
package works.jubilee.timetree.util

import com.google.ical.values.DateValue
import com.google.ical.iter.RecurrenceIterator
import com.google.ical.iter.RecurrenceIteratorFactory
import java.text.ParseException
import java.util.TimeZone

// 小文字の "FREQ=daily" を大文字に揃える
private fun String.normalizeFrequency(): String = this.replace("FREQ=daily", "FREQ=DAILY")

/**
 * rrule から RecurrenceIterator を作成する
 *
 * COUNT と UNTIL が両方含まれる場合は、後ろにある方を rrule から除去する
 */
@Throws(ParseException::class)
fun String.toRecurrenceIterator(
    dtStart: DateValue,
    tzid: TimeZone,
): RecurrenceIterator {
    var recur = this
    // This finds the first COUNT or UNTIL; null means neither appears and the rule is left
    // unchanged.
    val excludeIndex = recur.indexOfAny(listOf("COUNT", "UNTIL")).takeUnless { it < 0 }
    // UNTIL と COUNT の両方を含むなら、後ろにある方を削除する
    if (excludeIndex != null) {
        // Searches after the first match for another COUNT or UNTIL. Nothing is removed unless a
        // second one exists.
        val untilOrCountIndex = recur.indexOfAny(listOf("COUNT", "UNTIL"), excludeIndex + 1).takeUnless { it < 0 }
        if (untilOrCountIndex != null) {
            val untilOrCountEndIndex = untilOrCountIndex.let { recur.indexOf(";", it) }.takeUnless { it < 0 }
            // Removes the text from the second keyword through its following semicolon, or to the
            // end of the string if there is none. For example, FREQ=DAILY;COUNT=3;UNTIL=20200101
            // becomes FREQ=DAILY;COUNT=3;.
            val removeEndIndex =  untilOrCountEndIndex?.plus(1) ?: recur.length
            recur = recur.removeRange(untilOrCountIndex, removeEndIndex).toString()
        }
    }
    // Normalization runs after the removal. A ParseException from the factory passes on to the
    // caller.
    return RecurrenceIteratorFactory.createRecurrenceIterator(recur.normalizeFrequency(), dtStart, tzid, true)
}
