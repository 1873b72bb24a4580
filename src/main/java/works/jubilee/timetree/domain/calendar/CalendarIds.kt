/*
 * Defines negative sentinel calendar ids, a check that sets the merged and official sentinels
 * apart from other ids, and a lookup from integer codes to calendar types.
 */
package works.jubilee.timetree.domain.calendar

object CalendarIds {
    const val ID_LOCAL = -10L

    const val ID_MERGED = -20L

    const val ID_OFFICIAL = -30L

    const val ID_UNSPECIFIED = -1L

    /**
     * whether if the [calendarId] is one of the user's calendar
     */
    fun isSingleUserCalendar(calendarId: Long) = when (calendarId) {
        // Only these two sentinels give false; ID_LOCAL, ID_UNSPECIFIED and every other id give
        // true.
        ID_OFFICIAL, ID_MERGED -> false
        else -> true
    }

    enum class CalendarType(val id: Int) {
        OVEN(0),
        OFFICIAL(1),
        ;

        companion object {
            /**
             * An unknown code such as 2 throws instead of returning null.
             */
            fun fromId(id: Int) = entries.firstOrNull { it.id == id }
                ?: throw IllegalArgumentException("invalid calendar type id")
        }
    }
}
