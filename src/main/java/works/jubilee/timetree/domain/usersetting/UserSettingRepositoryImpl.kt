/*
 * Implements UserSettingApi by sending get and update user-setting requests on the network
 * dispatcher and turning the server's user_setting JSON into a UserSettingResponse. Both requests
 * pass their reply through parseUserSetting, so reading shares one field mapping. putUserSetting
 * builds the request body the reverse way from the changed SyncValues. On the wire Sunday is 0 and
 * country codes are lowercase.
 */
package works.jubilee.timetree.domain.usersetting

import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.usersetting.UserSettingApi
import works.jubilee.timetree.data.usersetting.UserSettingResponse
import works.jubilee.timetree.net.request.GetUserSettingRequest
import works.jubilee.timetree.net.request.UpdateUserSettingRequest

import org.threeten.bp.DayOfWeek

import javax.inject.Inject

import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

import org.json.JSONObject

class UserSettingRepositoryImpl @Inject constructor(
    private val dispatchers: AppCoroutineDispatchers
) : UserSettingApi {
    /**
     * Each key except annual_event is read with a throwing getter, so a reply missing any of them
     * raises a JSONException.
     */
    private fun parseUserSetting(json: JSONObject): UserSettingResponse {
        val startWeekday = json.getInt("start_weekday")
        // The server sends 0 for Sunday, and 1 to 6 go through DayOfWeek.of, so 1 is MONDAY and 6
        // is SATURDAY. 7 also gives SUNDAY, and values outside 0 to 7 throw.
        val firstDayOfWeek = when (startWeekday) {
            0 -> DayOfWeek.SUNDAY
            else -> DayOfWeek.of(startWeekday)!!
        }
        val holiday = json.getBoolean("holiday")
        // annual_event is the only optional key and defaults to true when absent.
        val annualEvent = json.optBoolean("annual_event", true)
        val holidayCountriesJson = json.getJSONArray("holiday_countries")
        val holidayCountries = (0 until holidayCountriesJson.length()).map { holidayCountriesJson.getString(it) }
        val countries = mutableListOf<HolidayCountry>()
        holidayCountries.forEach {
            // Codes are uppercased before lookup, e.g. "jp" becomes "JP". Codes with no matching
            // HolidayCountry are skipped.
            val country = HolidayCountry.fromCountryIso(it.uppercase())
            if (country != null) {
                countries.add(country)
            }
        }
        val lunar = json.getBoolean("lunar")
        val rokuyo = json.getBoolean("rokuyo")
        val saturdayBlueColor = json.getBoolean("saturday_blue_color")
        return UserSettingResponse(
            firstDayOfWeek,
            holiday,
            annualEvent,
            countries,
            lunar,
            rokuyo,
            saturdayBlueColor
        )
    }

    override suspend fun getUserSetting(): UserSettingResponse? {
        // A reply without a user_setting object yields null rather than an error.
        return withContext(dispatchers.network) {
            return@withContext GetUserSettingRequest()
                .request()
                .await()
                .optJSONObject("user_setting")
                ?.let { json ->
                    parseUserSetting(json)
                }
        }
    }

    override suspend fun putUserSetting(changedValues: List<UserSettingDomainModel.SyncValue>): UserSettingResponse {
        return withContext(dispatchers.network) {
            // Scalar settings go into valueMap as strings and holiday countries into valueList. A
            // later SyncValue of the same kind overwrites an earlier one.
            val valueMap = mutableMapOf<String, String>()
            val valueList = mutableMapOf<String, List<String>>()
            changedValues.forEach {
                when (it) {
                    is UserSettingDomainModel.SyncValue.FirstDayOfWeek -> {
                        // Reverse of parsing: SUNDAY is sent as "0", and other days as their
                        // DayOfWeek number, e.g. WEDNESDAY is sent as "3".
                        valueMap["start_weekday"] = when (it.value) {
                            DayOfWeek.SUNDAY -> 0
                            else -> it.value.value
                        }.toString()
                    }
                    is UserSettingDomainModel.SyncValue.Lunar -> {
                        valueMap["lunar"] = it.value.toString()
                    }
                    is UserSettingDomainModel.SyncValue.Holiday -> {
                        valueMap["holiday"] = it.value.toString()
                    }
                    is UserSettingDomainModel.SyncValue.AnnualEvent -> {
                        valueMap["annual_event"] = it.value.toString()
                    }
                    is UserSettingDomainModel.SyncValue.SaturdayBlueColor -> {
                        valueMap["saturday_blue_color"] = it.value.toString()
                    }
                    is UserSettingDomainModel.SyncValue.HolidayCountries -> {
                        // Lowercased on send to match the uppercasing on read, e.g. "JP" is sent
                        // as "jp".
                        valueList["holiday_countries"] = it.value.map { holiday -> holiday.countryIso.lowercase() }
                    }
                    is UserSettingDomainModel.SyncValue.Rokuyo -> {
                        valueMap["rokuyo"] = it.value.toString()
                    }
                }
            }
            return@withContext UpdateUserSettingRequest(valueMap, valueList)
                .request()
                .await()
                .getJSONObject("user_setting")
                .let {
                    parseUserSetting(it)
                }
        }
    }
}
