/*
 * Lists the calendar display formats with stable integer ids. Each format also records the
 * analytics type logged for it and whether it is premium or enabled, and get turns a stored id
 * back into a format.
 */
package works.jubilee.timetree.data.state

import app.analytics.AnalyticsEvent.CalendarFormat.CalendarFormatType

enum class CalendarType(
    val id: Int,
    val logTypeValue: CalendarFormatType? = null,
    val isPremiumFeature: Boolean = false,
    val isEnabled: Boolean = true,
) {
    MONTHLY(
        id = 0,
        logTypeValue = CalendarFormatType.Monthly,
    ),
    /**
     * These two are disabled and carry no analytics type, so get never returns them.
     */
    WEEKLY_VERTICAL(id = 1, isEnabled = false),
    TWO_WEEKS(id = 2, isEnabled = false),
    WEEKLY(
        id = 3,
        logTypeValue = CalendarFormatType.Weekly,
    ),
    SUMMARY(
        id = 4,
        logTypeValue = CalendarFormatType.Summary,
    ),
    VERTICAL_1D(
        id = 5,
        logTypeValue = CalendarFormatType.Vertical1,
        isPremiumFeature = true,
    ),
    VERTICAL_3D(
        id = 6,
        logTypeValue = CalendarFormatType.Vertical3,
        isPremiumFeature = true,
    ),
    ;

    companion object {
        // Falls back to MONTHLY for unknown or disabled ids.
        fun get(id: Int): CalendarType {
            // For example, get(5) yields VERTICAL_1D, while get(1) skips the disabled
            // WEEKLY_VERTICAL and yields MONTHLY.
            val type = CalendarType.entries
                .filter { it.isEnabled }
                .firstOrNull { it.id == id }

            return type ?: MONTHLY
        }
    }
}
