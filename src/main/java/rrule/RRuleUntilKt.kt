/*
 * Returns the UNTIL date of the first "RRULE:" entry in a JSON array of rule strings.
 */
package rrule

import com.google.ical.values.DateValue
import org.json.JSONArray

fun String.toUntilAt(): DateValue? {
  if (this.isEmpty()) {
    return null
  }
  try {
    val rulesJsonArray = JSONArray(this)
    for (i in 0 until rulesJsonArray.length()) {
      val rule = rulesJsonArray.getString(i)
      if (rule.startsWith("RRULE:")) {
        return RRuleFactory.parse(rule).until
      }
    }
  } catch (error: Throwable) {
    return null
  }
  return null
}
