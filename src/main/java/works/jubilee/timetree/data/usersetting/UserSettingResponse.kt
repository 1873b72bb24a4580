/*
 * Holds the user settings the API returns: a first weekday, on/off calendar flags and holiday
 * countries.
 */
package works.jubilee.timetree.data.usersetting

import org.threeten.bp.DayOfWeek
import works.jubilee.timetree.domain.usersetting.HolidayCountry

data class UserSettingResponse(
    val firstDayOfWeek: DayOfWeek,
    val holiday: Boolean,
    val annualEvent: Boolean,
    val holidayCountries: List<HolidayCountry>,
    val lunar: Boolean,
    val rokuyo: Boolean,
    val saturdayBlueColor: Boolean,
)
