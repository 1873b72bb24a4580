/*
 * Holds a day count's kind and reminders and parses them from stored JSON. For example,
 * {"kind":"travel","interval":["7_days_ago"]} yields Travel with EveryScheduledDate and
 * EverydayFrom7daysAgo.
 */
package app.milestone

import org.jetbrains.annotations.VisibleForTesting
import org.json.JSONArray
import org.json.JSONObject

data class EventDayCount(
    val kind: DayCountKind,
    val countReminders: List<CountReminder>
) {
    companion object {
        @JvmStatic
        fun fromJsonString(jsonString: String?): EventDayCount? {
            // Null or empty text means no day count. A missing or null kind, or a missing or
            // non-array interval, also returns null.
            if (jsonString.isNullOrEmpty()) {
                return null
            }
            val json = JSONObject(jsonString)
            // A kind string that matches no entry makes first throw NoSuchElementException instead
            // of returning null.
            val kind = json.getNullableString("kind")?.kindFromJsonValue() ?: return null
            val milestoneIntervals = json.optJSONArray("interval")?.toCountReminders() ?: return null
            return EventDayCount(kind, milestoneIntervals)
        }

        // Required reminders are always included; the stored array only lists the optional ones.
        @VisibleForTesting
        internal fun JSONArray.toCountReminders(): List<CountReminder> {
            return buildList {
                addAll(CountReminder.entries.filter { it.isRequired })
                // Stored order is kept and duplicates are not removed, unlike the sorted sets in
                // DayCountKind.
                addAll((0 until this@toCountReminders.length()).map {
                    fromJsonValue(this@toCountReminders.getString(it))
                })
            }
        }

        private fun JSONObject.getNullableString(name: String): String? {
            return if (!this.has(name) || this.isNull(name)) {
                null
            } else {
                this.getString(name)
            }
        }

        private fun fromJsonValue(value: String): CountReminder {
            // An unknown interval string throws here; a parsed string never matches the required
            // reminder's null jsonValue.
            return CountReminder.entries.first { it.jsonValue == value }
        }

        private fun String.kindFromJsonValue(): DayCountKind {
            return DayCountKind.entries.first { it.jsonValue == this }
        }
    }
}
