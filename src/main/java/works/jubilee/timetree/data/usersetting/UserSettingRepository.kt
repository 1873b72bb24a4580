/*
 * Keeps the user's settings in step between the setting API and a local data source, which backs
 * the reads. The suspending fetch and update call the API, map the response to a domain model and
 * store it as the local setting. fetch keeps the old local value when the API gives null, and
 * update stores nothing when the call throws. An Rx update sends only the weather city through its
 * own request and hands the setting to AppManager after success, without touching the local
 * source. Most other accessors pass straight to the local data source with no network call.
 */
package works.jubilee.timetree.data.usersetting

import io.reactivex.Completable
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.DayOfWeek
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.UserSetting
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.domain.usersetting.HolidayCountry
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.net.request.UpdateUserSettingRequest

@Singleton
class UserSettingRepository @Inject constructor(
    private val requestService: UserSettingApi,
    private val localDataSource: UserSettingLocalDataSource
) {

    /**
     * The response has no font size or week-number field, so monthlyEventFontSize and weekNum
     * resolve to this repository's own local values, and a server round trip keeps them as they
     * were locally.
     */
    private fun UserSettingResponse.toDomainModel(): UserSettingDomainModel {
        return UserSettingDomainModel(
            firstDayOfWeek = firstDayOfWeek,
            holiday = holiday,
            annualEvent = annualEvent,
            holidayCountries = holidayCountries,
            lunar = lunar,
            rokuyo = rokuyo,
            saturdayBlueColor = saturdayBlueColor,
            weekNum = isWeekNumCalendarEnabled,
            monthlyEventFontSize = getMonthlyEventFontSize()
        )
    }

    suspend fun fetch() {
        // A null response returns early and leaves the stored setting unchanged.
        val response = requestService.getUserSetting() ?: return
        localDataSource.userSetting = response.toDomainModel()
    }

    suspend fun update(updateValues: List<UserSettingDomainModel.SyncValue>) {
        // The local write comes after the call, so if putUserSetting throws, the local setting
        // keeps its old value.
        val updated = requestService.putUserSetting(updateValues)
        localDataSource.userSetting = updated.toDomainModel()
    }

    /**
     * The older screens' form: sends the user setting's weather city (empty clears it) and keeps the
     * setting once the server took it.
     */
    fun update(userSetting: UserSetting): Completable = UpdateUserSettingRequest(
        mapOf("city_code" to userSetting.cityCode.orEmpty(), "city_name" to userSetting.cityName.orEmpty()), emptyMap()
    ).request().ignoreElement().doOnComplete { AppManager.setUserSetting(userSetting) }

    fun getCurrentFirstDayOfWeekFlow() = localDataSource.currentFirstDayOfWeekFlow

    fun getFirstDayOfWeek() = localDataSource.firstDayOfWeek

    fun setFirstDayOfWeek(firstDayOfWeek: DayOfWeek) {
        localDataSource.firstDayOfWeek = firstDayOfWeek
    }

    val hasHolidayEnabledCountries: Boolean
        get() = localDataSource.hasHolidayEnabledCountries

    fun getHolidayEnabledCountries(): List<HolidayCountry> =
        localDataSource.holidayEnabledCountries

    fun getMonthlyEventFontSize() = localDataSource.monthlyEventFontSize

    fun setMonthlyEventFontSize(fontSize: FontSize) {
        localDataSource.setMonthlyEventFontSize(fontSize)
    }

    fun getUserSetting() = localDataSource.userSetting

    fun getUserSettingFlow() = localDataSource.userSettingFlow

    // The property forms that the Kotlin callers read; Java and the older callers use the getters above.
    var firstDayOfWeek: DayOfWeek
        /**
         * On the JVM these accessors would otherwise get the names getFirstDayOfWeek and
         * setFirstDayOfWeek, the same signatures as the functions above, so each property accessor
         * here is given a distinct name.
         */
        @JvmName("firstDayOfWeekValue") get() = getFirstDayOfWeek()
        @JvmName("firstDayOfWeekValue") set(value) = setFirstDayOfWeek(value)

    val holidayEnabledCountries: List<HolidayCountry>
        @JvmName("holidayEnabledCountriesValue") get() = getHolidayEnabledCountries()

    val monthlyEventFontSize: FontSize
        @JvmName("monthlyEventFontSizeValue") get() = getMonthlyEventFontSize()

    val userSetting: UserSettingDomainModel
        @JvmName("userSettingValue") get() = getUserSetting()

    val userSettingFlow: StateFlow<UserSettingDomainModel>
        @JvmName("userSettingFlowValue") get() = getUserSettingFlow()

    var isLunarCalendarEnabled: Boolean
        get() = localDataSource.isLunarCalendarEnabled
        set(value) {
            localDataSource.isLunarCalendarEnabled = value
        }

    var isRokuyoCalendarEnabled: Boolean
        get() = localDataSource.isRokuyoCalendarEnabled
        set(value) {
            localDataSource.isRokuyoCalendarEnabled = value
        }

    var isSaturdayBlue: Boolean
        get() = localDataSource.isSaturdayBlue
        set(value) {
            localDataSource.isSaturdayBlue = value
        }

    var isShowAnnualEvent: Boolean
        get() = localDataSource.isShowAnnualEvent
        set(value) {
            // Unlike the other flags, annual and holiday event visibility are written through
            // setter functions of the local source.
            localDataSource.setShowAnnualEvent(value)
        }

    /**
     * Built once when the repository is created, with the same local data source, and being a var
     * it can be replaced by another instance.
     */
    var isHolidayEnabled: HolidayEnabledRepository = HolidayEnabledRepository(localDataSource)

    var isShowHolidayEvent: Boolean
        get() = localDataSource.isShowHolidayEvent
        set(value) {
            localDataSource.setShowHolidayEvent(value)
        }

    var isWeekNumCalendarEnabled: Boolean
        get() = localDataSource.isWeekNumCalendarEnabled
        set(value) {
            localDataSource.isWeekNumCalendarEnabled = value
        }
}
