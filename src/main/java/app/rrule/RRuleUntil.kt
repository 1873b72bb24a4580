/*
 * Reads the UNTIL date of the first "RRULE:" entry in a JSON string array; empty, malformed or
 * RRULE-free input yields null.
 */
package app.rrule

import com.google.ical.values.DateValue
import org.json.JSONArray

fun String.toUntilAt(): DateValue? {
    // Empty text returns before any JSON parsing.
    if (isEmpty()) {
        return null
    }
    try {
        val array = JSONArray(this)
        for (i in 0 until array.length()) {
            val value = array.getString(i)
            if (value.startsWith("RRULE:")) {
                return RRules.parse(value).until
            }
        }
    } catch (all: Throwable) {
        // Malformed input yields no until date
    }
    return null
}
