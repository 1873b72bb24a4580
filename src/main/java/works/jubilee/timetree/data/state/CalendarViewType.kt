/*
 * Lists the calendar display modes, each with a numeric id, an optional analytics format value,
 * and premium and enabled flags.
 */
package works.jubilee.timetree.data.state

import app.analytics.AnalyticsEvent

enum class CalendarViewType(val id: Int, val logTypeValue: AnalyticsEvent.CalendarFormat.CalendarFormatType? = null, val isPremiumFeature: Boolean = false, val isEnabled: Boolean = true) {
    MONTHLY(0, logTypeValue = AnalyticsEvent.CalendarFormat.CalendarFormatType.Monthly),
    /**
     * Disabled modes carry no analytics value, and get never returns them.
     */
    WEEKLY_VERTICAL(1, isEnabled = false),
    TWO_WEEKS(2, isEnabled = false),
    WEEKLY(3, logTypeValue = AnalyticsEvent.CalendarFormat.CalendarFormatType.Weekly),
    SUMMARY(4, logTypeValue = AnalyticsEvent.CalendarFormat.CalendarFormatType.Summary),
    VERTICAL_1D(5, AnalyticsEvent.CalendarFormat.CalendarFormatType.Vertical1, isPremiumFeature = true),
    VERTICAL_3D(6, AnalyticsEvent.CalendarFormat.CalendarFormatType.Vertical3, isPremiumFeature = true)
    ;

    companion object {
        /**
         * Maps a stored id to a mode, skipping disabled entries. For example, get(1) matches only
         * the disabled WEEKLY_VERTICAL and falls back to MONTHLY, as an unknown id such as 9 also
         * does.
         */
        fun get(id: Int): CalendarViewType = values().filter { it.isEnabled }.firstOrNull { it.id == id } ?: MONTHLY
    }
}
