/*
 * Keeps calendar display preferences in shared preferences and exposes them both as single
 * properties and as one combined UserSettingDomainModel. Each write stores its key and then calls
 * publishUserSetting, which rebuilds the whole model by re-reading every getter and pushes it into
 * a StateFlow. Several getters store a locale-based default the first time their key is absent, so
 * reading a setting can also persist it. The first day of week has its own StateFlow. The
 * firstDayOfWeek getter reads from that flow, and the flow is reloaded from storage each time the
 * process lifecycle starts.
 */
package works.jubilee.timetree.data.usersetting

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.ProcessLifecycleOwner
import android.net.Uri
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.core.sharedpreferences.SharedPreferenceKeys
import org.threeten.bp.DayOfWeek
import org.threeten.bp.temporal.WeekFields
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.domain.usersetting.HolidayCountry
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class UserSettingLocalDataSource @Inject constructor(
    sharedPreferencesProvider: Provider<SharedPreferencesHelper>,
    localeManagerProvider: Provider<LocaleManager>,
) {

    private val sharedPreferences: SharedPreferencesHelper by lazy(sharedPreferencesProvider)
    private val localeManager: LocaleManager by lazy(localeManagerProvider)
    /**
     * The getter builds a fresh snapshot by reading each property, so building it can write
     * defaults. The background image URI is only read here and stays null when no string is
     * stored.
     */
    internal var userSetting: UserSettingDomainModel
        get() = UserSettingDomainModel(
            firstDayOfWeek = firstDayOfWeek,
            holiday = isShowHolidayEvent,
            holidayCountries = holidayEnabledCountries,
            lunar = isLunarCalendarEnabled,
            rokuyo = isRokuyoCalendarEnabled,
            saturdayBlueColor = isSaturdayBlue,
            weekNum = isWeekNumCalendarEnabled,
            annualEvent = isShowAnnualEvent,
            monthlyEventFontSize = monthlyEventFontSize,
            backgroundImageUri = sharedPreferences.getString(SharedPreferenceKeys.userSettingBackgroundImageUrl, null)
                ?.let(Uri::parse),
        )
        set(setting) {
            // Each call below publishes on its own, so one assignment replaces updateFlow.value
            // many times, once per holiday country inside applyHolidayCountries.
            firstDayOfWeek = setting.firstDayOfWeek
            setShowHolidayEvent(setting.holiday)
            applyHolidayCountries(setting.holidayCountries)
            isLunarCalendarEnabled = setting.lunar
            isRokuyoCalendarEnabled = setting.rokuyo
            setShowAnnualEvent(setting.annualEvent)
            isSaturdayBlue = setting.saturdayBlueColor
            isWeekNumCalendarEnabled = setting.weekNum
            setMonthlyEventFontSize(setting.monthlyEventFontSize)
        }

    /**
     * This is seeded from storage on first access and holds the value the firstDayOfWeek getter
     * returns, so storage changes made elsewhere show up only on the next reload.
     */
    private val mutableFirstDayOfWeekFlow by lazy { MutableStateFlow(loadFirstDayOfWeek()) }
    val currentFirstDayOfWeekFlow by lazy { mutableFirstDayOfWeekFlow.asStateFlow() }

    /**
     * This is seeded with a full snapshot on first access, and publishUserSetting replaces that
     * value after every write.
     */
    private val updateFlow by lazy { MutableStateFlow(userSetting) }
    val userSettingFlow by lazy { updateFlow.asStateFlow() }

    init {
        // Reload the first day of week each time the app process is started again
        ProcessLifecycleOwner.get().repeatOnStarted {
            // This goes through loadFirstDayOfWeek, so if the key has been removed in the
            // meantime, a locale default is stored again.
            mutableFirstDayOfWeekFlow.value = loadFirstDayOfWeek()
        }
    }

    /**
     * This returns the stored day, first storing the current locale's first day of week if no
     * value exists. For example, a US locale stores SUNDAY, value 7, and then reads it back. The
     * MONDAY fallback applies only if no int is found when reading.
     */
    private fun loadFirstDayOfWeek(): DayOfWeek {
        if (!sharedPreferences.contains(FIRST_DAY_OF_WEEK_KEY)) {
            val default = WeekFields.of(localeManager.currentLocale).firstDayOfWeek
            sharedPreferences.apply(FIRST_DAY_OF_WEEK_KEY, default.value)
        }
        return DayOfWeek.of(sharedPreferences.getInt(FIRST_DAY_OF_WEEK_KEY, DayOfWeek.MONDAY.value))
    }

    /**
     * Storage is written before the flow is updated, so the getter returns the new day as soon as
     * this method returns.
     */
    private fun saveFirstDayOfWeek(firstDayOfWeek: DayOfWeek) {
        sharedPreferences.apply(FIRST_DAY_OF_WEEK_KEY, firstDayOfWeek.value)
        mutableFirstDayOfWeekFlow.value = firstDayOfWeek
    }

    /**
     * The getter reads the cached flow value, not storage. The setter saves, updates the flow,
     * then publishes a full snapshot.
     */
    var firstDayOfWeek: DayOfWeek
        get() = currentFirstDayOfWeekFlow.value
        set(firstDayOfWeek) {
            saveFirstDayOfWeek(firstDayOfWeek)
            publishUserSetting()
        }

    val hasHolidayEnabledCountries: Boolean
        get() = holidayEnabledCountries.isNotEmpty()

    /**
     * This checks every HolidayCountry entry in declaration order, so reading the list can store a
     * default for each country that has no flag yet.
     */
    val holidayEnabledCountries: List<HolidayCountry>
        get() = HolidayCountry.entries.filter { isHolidayEnabled(it) }.toList()

    /**
     * The size is stored as its FontSize id, and FontSize.get maps the id back. SMALL's id is used
     * when nothing is stored.
     */
    val monthlyEventFontSize: FontSize
        get() = FontSize.get(sharedPreferences.getInt(MONTHLY_EVENT_FONT_SIZE_KEY, FontSize.SMALL.id))

    fun setMonthlyEventFontSize(fontSize: FontSize) {
        sharedPreferences.apply(MONTHLY_EVENT_FONT_SIZE_KEY, fontSize.id)
        publishUserSetting()
    }

    /**
     * On first read, a country defaults to enabled only when its countryIso equals the current
     * locale's country. For example, a locale whose country is "JP" enables only an entry whose
     * countryIso is "JP" and stores false for the rest.
     */
    fun isHolidayEnabled(country: HolidayCountry): Boolean {
        if (!sharedPreferences.contains(holidayPreferenceKey(country))) {
            sharedPreferences.apply(
                holidayPreferenceKey(country),
                country.countryIso == localeManager.currentLocale.country
            )
        }
        return sharedPreferences.getBoolean(holidayPreferenceKey(country), false)
    }

    /**
     * Because this publishes each time, applyHolidayCountries emits one snapshot per entry and
     * then one more.
     */
    fun setHolidayEnabled(country: HolidayCountry, enabled: Boolean) {
        sharedPreferences.apply(holidayPreferenceKey(country), enabled)
        publishUserSetting()
    }


    /**
     * On first read this stores true when the current language equals the language of Locale.KOREA
     * or Locale.CHINA, that is "ko" or "zh".
     */
    var isLunarCalendarEnabled: Boolean
        get() {
            if (!sharedPreferences.contains(OLD_CALENDAR_ENABLED_KEY)) {
                sharedPreferences.apply(
                    OLD_CALENDAR_ENABLED_KEY,
                    defaultLunarCalendarEnabledLanguages.contains(localeManager.language)
                )
            }
            return sharedPreferences.getBoolean(OLD_CALENDAR_ENABLED_KEY, false)
        }
        set(enabled) {
            sharedPreferences.apply(OLD_CALENDAR_ENABLED_KEY, enabled)
            publishUserSetting()
        }

    /**
     * Unlike its neighbours, this has no locale default. It reads false until set and is never
     * written by a read.
     */
    var isRokuyoCalendarEnabled: Boolean
        get() = sharedPreferences.getBoolean(IS_ROKUYO_CALENDAR_ENABLED_KEY, false)
        set(enabled) {
            sharedPreferences.apply(IS_ROKUYO_CALENDAR_ENABLED_KEY, enabled)
            publishUserSetting()
        }

    /**
     * The first read stores true for "ja", "ko" or "zh", because Locale.TAIWAN contributes "zh".
     * Any other language gets false.
     */
    var isSaturdayBlue: Boolean
        get() {
            if (!sharedPreferences.contains(IS_SHOW_SATURDAY_BLUE_KEY)) {
                sharedPreferences.apply(
                    IS_SHOW_SATURDAY_BLUE_KEY,
                    defaultSaturdayBlueEnabledLanguages.contains(localeManager.language)
                )
            }
            return sharedPreferences.getBoolean(IS_SHOW_SATURDAY_BLUE_KEY, false)
        }
        set(value) {
            sharedPreferences.apply(IS_SHOW_SATURDAY_BLUE_KEY, value)
            publishUserSetting()
        }

    /**
     * This defaults to true. With no contains check here, reading never stores it.
     */
    val isShowAnnualEvent: Boolean
        get() = sharedPreferences.getBoolean(IS_SHOW_ANNUAL_EVENT_KEY, true)

    fun setShowAnnualEvent(enabled: Boolean) {
        sharedPreferences.apply(IS_SHOW_ANNUAL_EVENT_KEY, enabled)
        publishUserSetting()
    }


    /**
     * This is a global switch for showing holiday events, stored apart from the per-country flags,
     * and it also defaults to true.
     */
    val isShowHolidayEvent: Boolean
        get() = sharedPreferences.getBoolean(IS_SHOW_MEMORIAL_EVENT_KEY, true)

    fun setShowHolidayEvent(enabled: Boolean) {
        sharedPreferences.apply(IS_SHOW_MEMORIAL_EVENT_KEY, enabled)
        publishUserSetting()
    }

    /**
     * The first read stores true only when the language is Italian or German.
     */
    var isWeekNumCalendarEnabled: Boolean
        get() {
            if (!sharedPreferences.contains(IS_WEEKNUM_CALENDAR_ENABLED_KEY)) {
                sharedPreferences.apply(
                    IS_WEEKNUM_CALENDAR_ENABLED_KEY,
                    defaultWeekNumCalendarEnabledLanguages.contains(localeManager.language)
                )
            }
            return sharedPreferences.getBoolean(IS_WEEKNUM_CALENDAR_ENABLED_KEY, false)
        }
        set(enabled) {
            sharedPreferences.apply(IS_WEEKNUM_CALENDAR_ENABLED_KEY, enabled)
            publishUserSetting()
        }

    /**
     * This rebuilds the model through the userSetting getter, so each publish re-reads every key
     * and can store defaults. The first call also creates updateFlow.
     */
    private fun publishUserSetting() {
        updateFlow.value = userSetting
    }

    /**
     * This writes true for each entry in the list and false for every other entry. Missing
     * countries are turned off, an empty list turns off all of them, and duplicates have no extra
     * effect.
     */
    private fun applyHolidayCountries(enabledCountries: List<HolidayCountry>) {
        HolidayCountry.entries.forEach {
            setHolidayEnabled(it, it in enabledCountries)
        }
        publishUserSetting()
    }

    companion object {
        private const val FIRST_DAY_OF_WEEK_KEY = "calendar_first_day_of_week"
        private const val IS_ROKUYO_CALENDAR_ENABLED_KEY = "rokuyo_calendar_enabled"
        private const val IS_SHOW_SATURDAY_BLUE_KEY = "saturday_blue_color"
        private const val IS_SHOW_MEMORIAL_EVENT_KEY = "memorialday_title_enabled"
        private const val IS_SHOW_ANNUAL_EVENT_KEY = "is_show_annual_event"
        /**
         * holidayPreferenceKey fills the %s with the country's ISO code, so each country gets its
         * own key.
         */
        private const val IS_SHOW_MEMORIAL_DAY_COUNTRY_KEY = "memorialday_enabled_%s"
        private const val IS_WEEKNUM_CALENDAR_ENABLED_KEY = "weeknum_calendar_enabled"
        private const val MONTHLY_EVENT_FONT_SIZE_KEY = "monthly_event_font_size"
        private const val OLD_CALENDAR_ENABLED_KEY = "old_calendar_enabled"

        /**
         * Only language codes are kept in these lists, so any region of a listed language matches,
         * not just the named country.
         */
        @Suppress("DEPRECATION")
        private val defaultSaturdayBlueEnabledLanguages = setOf(
            Locale.JAPAN,
            Locale.KOREA,
            Locale.TAIWAN
        ).map { it.language }

        @Suppress("DEPRECATION")
        private val defaultLunarCalendarEnabledLanguages = listOf(
            Locale.KOREA,
            Locale.CHINA
        ).map { it.language }


        @Suppress("DEPRECATION")
        private val defaultWeekNumCalendarEnabledLanguages = setOf(
            Locale.ITALY,
            Locale.GERMANY
        ).map { it.language }

        private fun holidayPreferenceKey(country: HolidayCountry): String {
            return IS_SHOW_MEMORIAL_DAY_COUNTRY_KEY.format(country.countryIso)
        }
    }
}
