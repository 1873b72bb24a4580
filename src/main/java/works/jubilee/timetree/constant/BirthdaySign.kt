package works.jubilee.timetree.constant

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The twelve birth signs, in the order of their ids (1 Aries ... 12 Pisces), each from its first
 * day (month, day); the fortune of the Today sheet is asked for by [signId].
 */
enum class BirthdaySign(val signId: Int, private val month: Int, private val day: Int) {
    Aries(1, 3, 21), Taurus(2, 4, 20), Gemini(3, 5, 21), Cancer(4, 6, 22), Leo(5, 7, 23), Virgo(6, 8, 23),
    Libra(7, 9, 23), Scorpio(8, 10, 24), Sagittarius(9, 11, 23), Capricorn(10, 12, 22), Aquarius(11, 1, 20), Pisces(12, 2, 19);

    companion object {
        /** The sign of a birthday kept as UTC milliseconds, as the local user keeps it. */
        fun get(birthDay: Long): BirthdaySign {
            val date = DateTime(birthDay, DateTimeZone.UTC)
            val key = date.monthOfYear * 100 + date.dayOfMonth
            // The latest first day at or before the date; before 20 January it is still Capricorn.
            return values().filter { it.month * 100 + it.day <= key }.maxByOrNull { it.month * 100 + it.day } ?: Capricorn
        }
    }
}
