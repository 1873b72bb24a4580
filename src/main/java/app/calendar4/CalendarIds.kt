/*
 * Holds the reserved negative calendar ids and maps a numeric source id to its calendar source.
 */
package app.calendar4

object CalendarIds {
    const val ID_MERGED = -20L
    const val ID_LOCAL = -10L
    const val ID_OFFICIAL = -30L
    const val ID_UNSPECIFIED = -1L

    /**
     * ID_LOCAL and every positive id count as single-user calendars.
     */
    fun isSingleUserCalendar(calendarId: Long): Boolean {
        return (calendarId != ID_MERGED
                && calendarId != ID_OFFICIAL
                && calendarId != ID_UNSPECIFIED)
    }

    enum class CalendarSource constructor(val id: Int) {
        OVEN(0),
        OFFICIAL(1)
        ;

        companion object {
            /**
             * There is no fallback entry, so an unmatched id throws IllegalArgumentException.
             */
            fun fromId(id: Int): CalendarSource {
                for (source in CalendarSource.entries) {
                    if (source.id == id) return source
                }

                throw IllegalArgumentException("invalid calendar type id")
            }
        }
    }
}
