/*
 * Pairs each time option with a string id and a minute count (hours times 60). Two preset arrays
 * group the options for two menus, and getByMinutes maps a minute count back to an option.
 */
package works.jubilee.timetree.constant

enum class TimeOption(val id: String, val minutes: Int) {
    TIME_600("1", 60 * 6),
    TIME_700("2", 60 * 7),
    TIME_800("3", 60 * 8),
    TIME_900("4", 60 * 9),
    TIME_1000("5", 60 * 10),
    TIME_1100("6", 60 * 11),
    TIME_1700("7", 60 * 17),
    TIME_1800("8", 60 * 18),
    TIME_1900("9", 60 * 19),
    TIME_2000("10", 60 * 20),
    TIME_2100("11", 60 * 21),
    TIME_CUSTOM("12", 0);

    companion object {
        val LIST_DEFAULT = arrayOf(
            TIME_600, TIME_700, TIME_800, TIME_900, TIME_1000, TIME_1100, TIME_CUSTOM
        )

        val CALENDAR_SUMMARY_MENU = arrayOf(
            TIME_1700, TIME_1800, TIME_1900, TIME_2000, TIME_2100, TIME_CUSTOM
        )

        /**
         * Matches exactly: 420 gives TIME_700, while 430 or any other unlisted count gives
         * TIME_CUSTOM, whose own minutes are 0.
         */
        fun getByMinutes(minutes: Int): TimeOption {
            return entries.find { it.minutes == minutes } ?: TIME_CUSTOM
        }
    }
}
