/*
 * Lists preset hours as minute counts, grouped into a morning menu and an evening menu that each
 * end with TIME_CUSTOM; getByMinutes maps a minute count back to a preset.
 */
package app.calendar4

public enum class TimeOption(public val id: String, public val minutes: Int) {

    /**
     * minutes is the hour times 60, e.g. 6 * 60 = 360.
     */
    TIME_600("1", 6 * 60),
    TIME_700("2", 7 * 60),
    TIME_800("3", 8 * 60),
    TIME_900("4", 9 * 60),
    TIME_1000("5", 10 * 60),
    TIME_1100("6", 11 * 60),

    TIME_1700("7", 17 * 60),
    TIME_1800("8", 18 * 60),
    TIME_1900("9", 19 * 60),
    TIME_2000("10", 20 * 60),
    TIME_2100("11", 21 * 60),
    TIME_CUSTOM("12", 0); //指定する

    public companion object {
        public val LIST_DEFAULT: Array<TimeOption> = arrayOf(
            TIME_600,
            TIME_700,
            TIME_800,
            TIME_900,
            TIME_1000,
            TIME_1100,
            TIME_CUSTOM
        )

        public val CALENDAR_SUMMARY_MENU: Array<TimeOption> = arrayOf(
            TIME_1700,
            TIME_1800,
            TIME_1900,
            TIME_2000,
            TIME_2100,
            TIME_CUSTOM
        )

        public fun getByMinutes(minutes: Int): TimeOption {
            // 450 matches no preset and gives TIME_CUSTOM; 0 also ends at TIME_CUSTOM.
            return entries.find { it.minutes == minutes } ?: TIME_CUSTOM
        }
    }
}
