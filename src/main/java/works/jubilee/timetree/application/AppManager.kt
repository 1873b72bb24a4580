package works.jubilee.timetree.application

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import app.prefs.PreferenceKeys
import app.prefs.SharedPreferencesHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import works.jubilee.timetree.data.state.NotificationSettingsStore
import works.jubilee.timetree.data.state.ReviewState
import java.util.Locale
import org.joda.time.DateTimeZone
import works.jubilee.timetree.R
import works.jubilee.timetree.core.sharedpreferences.SharedPreferenceKeys
import works.jubilee.timetree.ui.connect.ExpandStatus
import org.threeten.bp.DayOfWeek
import works.jubilee.timetree.constant.UserSetting
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.weatherlocationsetting.City
import works.jubilee.timetree.domain.usersetting.HolidayCountry
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.data.state.UserFlagsState

/**
 * Common core manager.
 */
@SuppressLint("DiscouragedApi")
object AppManager {

    /**
     * The older Java callers reach this object as AppManager.getInstance().
     */
    @JvmStatic
    fun getInstance(): AppManager = this

    /**
     * SharedPreferences helper, loaded lazily.
     */
    private val prefs: SharedPreferencesHelper by lazy { AppServices.sharedPreferencesHelper }

    /**
     * The user settings the calendar views read through this object.
     */
    private val userSettings: UserSettingRepository by lazy {
        EntryPointAccessors.fromApplication(
            AppServices.applicationContext,
            TimeTreeDateUtils.DateTimeEntryPoint::class.java
        ).userSettingsManager()
    }

    /**
     * The notification settings (push alerts, vibration, the daily push) that the older Java
     * callers read and set through this object.
     */
    private val notificationSettings: NotificationSettingsStore by lazy {
        EntryPointAccessors.fromApplication(
            AppServices.applicationContext,
            NotificationSettingsEntryPoint::class.java
        ).notificationSettingsStore()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NotificationSettingsEntryPoint {
        fun notificationSettingsStore(): NotificationSettingsStore
    }

    /**
     * The store review state that the update notice records a review in.
     */
    private val reviewState: ReviewState by lazy {
        EntryPointAccessors.fromApplication(
            AppServices.applicationContext,
            ReviewStateEntryPoint::class.java
        ).reviewState()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ReviewStateEntryPoint {
        fun reviewState(): ReviewState
    }

    @JvmStatic
    fun getPackageName(): String = AppServices.applicationContext.packageName

    @JvmStatic
    fun reviewAppDone() = reviewState.reviewAppDone()

    @JvmStatic
    fun setReviewBadgeEnabled(enabled: Boolean) = reviewState.setReviewBadgeEnabled(enabled)

    @JvmStatic
    fun clearReviewEventCreateCount() = reviewState.clearReviewEventCreateCount()

    @JvmStatic
    fun isPushAlertEnabled(): Boolean = notificationSettings.isPushAlertEnabled

    @JvmStatic
    fun setPushAlertEnabled(enabled: Boolean) {
        notificationSettings.isPushAlertEnabled = enabled
    }

    @JvmStatic
    fun isVibrationEnabled(): Boolean = notificationSettings.isVibrationEnabled

    @JvmStatic
    fun setVibrationEnabled(enabled: Boolean) {
        notificationSettings.isVibrationEnabled = enabled
    }

    @JvmStatic
    fun getTodayPush(): Boolean = notificationSettings.todayPush

    @JvmStatic
    fun setTodayPush(enabled: Boolean) {
        notificationSettings.todayPush = enabled
    }

    @JvmStatic
    fun getTodayPushNoEvent(): Boolean = notificationSettings.todayPushNoEvent

    @JvmStatic
    fun setTodayPushNoEvent(enabled: Boolean) {
        notificationSettings.todayPushNoEvent = enabled
    }

    /** Minutes from midnight. */
    @JvmStatic
    fun getTodayPushTime(): Int = notificationSettings.todayPushTime

    @JvmStatic
    fun setTodayPushTime(minutes: Int) {
        notificationSettings.todayPushTime = minutes
    }

    /**
     * Whether Saturdays are drawn in blue, as set in the user settings.
     */
    /**
     * The app's name (its label), which names the app's folder in public storage.
     */
    @JvmStatic
    val appName: String
        get() = AppServices.applicationContext.getString(R.string.app_name)

    /**
     * The user setting's background image (the merged calendar's), null when none is set.
     */
    @JvmStatic
    fun getUserSettingBackgroundImageUrl(): String? =
        prefs.getString(SharedPreferenceKeys.userSettingBackgroundImageUrl, null)

    @JvmStatic
    val isSaturdayBlue: Boolean
        get() = userSettings.isSaturdayBlue

    /**
     * The first day of the week from the user settings, 1 = Monday ... 7 = Sunday.
     */
    @JvmStatic
    fun getFirstDayOfWeekSetting(): Int = userSettings.getFirstDayOfWeek().value

    /**
     * Whether an app with this package name is installed and enabled; the first match
     * decides, as in AppInfo.isPackageEnabled.
     */
    @JvmStatic
    fun isPackageEnabled(packageName: String): Boolean =
        AppServices.applicationContext.packageManager
            .getInstalledApplications(PackageManager.GET_META_DATA)
            .firstOrNull { it.packageName == packageName }?.enabled ?: false

    /**
     * Sets the first day of the week, 1 = Monday ... 7 = Sunday.
     */
    @JvmStatic
    fun setFirstDayOfWeekSetting(dayOfWeek: Int) {
        userSettings.setFirstDayOfWeek(DayOfWeek.of(dayOfWeek))
    }

    /** Whether the rokuyo labels show in the calendar, as set in the user settings. */
    @JvmStatic
    fun isRokuyoCalendarEnabled(): Boolean = userSettings.isRokuyoCalendarEnabled

    @JvmStatic
    fun setRokuyoCalendarEnabled(enabled: Boolean) {
        userSettings.isRokuyoCalendarEnabled = enabled
    }

    /** Whether week numbers show in the calendar, as set in the user settings. */
    @JvmStatic
    fun isWeeknumCalendarEnabled(): Boolean = userSettings.isWeekNumCalendarEnabled

    @JvmStatic
    fun setWeeknumCalendarEnabled(enabled: Boolean) {
        userSettings.isWeekNumCalendarEnabled = enabled
    }

    /** Whether the old (lunar) calendar dates show, as set in the user settings. */
    @JvmStatic
    fun isOldCalendarEnabled(): Boolean = userSettings.isLunarCalendarEnabled

    @JvmStatic
    fun setOldCalendarEnabled(enabled: Boolean) {
        userSettings.isLunarCalendarEnabled = enabled
    }

    /** The installed version name, as the manifest gives it. */
    @JvmStatic
    fun getVersionName(): String? = AppServices.applicationContext.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName
    }

    /** Whether holiday titles show in the calendar, as set in the user settings. */
    @JvmStatic
    fun isMemorialdayTitleEnabled(): Boolean = userSettings.isShowHolidayEvent

    @JvmStatic
    fun setMemorialdayTitleEnabled(enabled: Boolean) {
        userSettings.isShowHolidayEvent = enabled
    }

    /** Whether the holidays of this country (ISO code) show; an unknown country's do not. */
    @JvmStatic
    fun isMemorialdayEnabled(countryIso: String): Boolean =
        HolidayCountry.fromCountryIso(countryIso)?.let { userSettings.isHolidayEnabled.get(it) } ?: false

    @JvmStatic
    fun setMemorialdayEnabled(countryIso: String, enabled: Boolean) {
        HolidayCountry.fromCountryIso(countryIso)?.let { userSettings.isHolidayEnabled.set(it, enabled) }
    }

    /** How many times events were imported into this calendar (the import log's bucket counts it). */
    @JvmStatic
    fun getImportTimes(calendarId: Long): Int = prefs.getInt(PreferencesKeySet.getImportTimes(calendarId), 0)

    @JvmStatic
    fun setImportTimes(calendarId: Long, times: Int) {
        prefs.apply(PreferencesKeySet.getImportTimes(calendarId), times)
    }

    /** When the Today sheet was last opened (0 until it is). */
    var todayLaunchTime: Long
        get() = prefs.getLong("today_launch_time", 0L)
        set(value) = prefs.apply("today_launch_time", value)

    /** When the Today sheet was last used long enough to count for [todayContinuousUseDays]. */
    var lastTodayUseTime: Long
        get() = prefs.getLong("last_today_use_time", 0L)
        set(value) = prefs.apply("last_today_use_time", value)

    /** The days in a row on which the Today sheet was used. */
    var todayContinuousUseDays: Int
        get() = prefs.getInt("today_continuous_use_days", 0)
        set(value) = prefs.apply("today_continuous_use_days", value)

    /** The app's time zone: the device's. */
    val dateTimeZone: DateTimeZone
        get() = DateTimeZone.getDefault()

    /** The publish time (ISO offset date-time) of the newest article of an articles module that the Today sheet showed. */
    fun getTodayGenericArticleLastPublishedAt(type: String): String =
        prefs.getString("today_article_last_published_at_$type", null) ?: "1970-01-01T00:00Z"

    fun setTodayGenericArticleLastPublishedAt(type: String, publishedAt: String) {
        prefs.apply("today_article_last_published_at_$type", publishedAt)
    }

    /**
     * The locale the app displays in.
     */
    @JvmStatic
    fun getLocale(): Locale = AppServices.localeManager.currentLocale

    /**
     * The ids of the news categories that the user chose for the news list (the category settings
     * keep them), empty until chosen.
     */
    var newsCategories: List<String>
        get() = prefs.getString("news_categories", null)?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
        set(value) = prefs.applyOrRemoveNull("news_categories", value.joinToString(","))

    /**
     * The user setting as the app keeps it (UserSettingRepository.update keeps what the server took).
     */
    fun getUserSetting(context: Context): UserSetting = UserSetting(cityCode, prefs.getString(SharedPreferenceKeys.cityName, null))

    fun setUserSetting(userSetting: UserSetting) {
        prefs.applyOrRemoveNull(SharedPreferenceKeys.cityCode, userSetting.cityCode)
        prefs.applyOrRemoveNull(SharedPreferenceKeys.cityName, userSetting.cityName)
    }

    /** The weather location's city code, null until the user chose one. */
    val cityCode: String?
        get() = prefs.getString(SharedPreferenceKeys.cityCode, null)

    /** The weather location (the user setting's city; its reading is not kept), null until chosen. */
    val city: City?
        get() = getUserSetting(AppServices.applicationContext).let { s -> s.cityCode?.let { City(it, s.cityName.orEmpty(), "") } }

    /**
     * If Pic Suggest is enabled.
     */
    fun isPicSuggestEnabled(): Boolean {
        return prefs.getBoolean("pic_suggest_enabled", false)
    }

    /**
     * Set if Pic Suggest is enabled.
     */
    fun setPicSuggestEnabled(enabled: Boolean) {
        prefs.apply("pic_suggest_enabled", enabled)
    }

    /**
     * If Event History is enabled.
     */
    fun isEventHistoryEnabled(): Boolean {
        return prefs.getBoolean("event_history_enabled", true)
    }

    /**
     * Set if Event History is enabled. Nothing is written if the value is unchanged.
     */
    fun setEventHistoryEnabled(enabled: Boolean) {
        // Reading first means a write happens only on an actual change. With no stored value the
        // read yields true, so setting true writes nothing and the key stays absent.
        if (isEventHistoryEnabled() == enabled) return

        prefs.apply("event_history_enabled", enabled)
    }

    /**
     * Get Last Used Label ID. Default is -1 (non-label selected).
     */
    fun getLastUsedLabelId(calendarId: Long): Long {
        // The key is built per calendar, so each calendar keeps its own last label; -1 is returned
        // until one is stored.
        return prefs.getLong(PreferenceKeys.getLastUsedLabelIdKey(calendarId), -1)
    }

    fun isLanguageJp(): Boolean = AppServices.localeManager.isLanguageJp

    /**
     * The tab last shown in a calendar's connected services screen, 0 until one is stored.
     */
    fun getLastUsedConnectedServiceTabIndex(calendarId: Long): Int =
        prefs.getInt(SharedPreferenceKeys.lastUsedConnectedServiceTabIndex.format(calendarId), 0)

    fun setLastUsedConnectedServiceTabIndex(calendarId: Long, index: Int) {
        prefs.apply(SharedPreferenceKeys.lastUsedConnectedServiceTabIndex.format(calendarId), index)
    }

    /**
     * The open sections of a calendar's public calendar list (their names), all until one is stored.
     */
    fun getConnectedPublicCalendarsExpandStatus(calendarId: Long): Set<ExpandStatus> =
        prefs.getStringSet(SharedPreferenceKeys.connectedPublicCalendarsExpandStatus.format(calendarId), null)
            ?.map { ExpandStatus.valueOf(it) }?.toSet() ?: ExpandStatus.FLAGS_DEFAULT

    fun setConnectedPublicCalendarsExpandStatus(calendarId: Long, status: Set<ExpandStatus>) {
        prefs.apply(SharedPreferenceKeys.connectedPublicCalendarsExpandStatus.format(calendarId), status.map { it.name }.toSet())
    }

    /**
     * Set Last Used Label ID.
     */
    fun setLastUsedLabelId(calendarId: Long, labelId: Long) {
        prefs.apply(PreferenceKeys.getLastUsedLabelIdKey(calendarId), labelId)
    }

    /**
     * 前回作成されたイベントがExternal Calendar（端末カレンダー）かどうかを取得
     */
    fun isLocalLastCreatedCalendarType(): Boolean {
        // Shares its key with setLastCreatedCalendarTypeLocal; false when nothing was stored yet.
        return prefs.getBoolean("pkey_is_local_calendar_type", false)
    }

    /**
     * 前回作ったイベントの時刻が終日かどうかをセットする
     */
    fun setLastUsedAllDay(allDay: Boolean) {
        prefs.apply("pkey_last_used_all_day", allDay)
    }

    /**
     * 前回作ったイベントの時刻が終日かどうかを取得する
     */
    fun getLastUsedAllDay(): Boolean {
        return prefs.getBoolean("pkey_last_used_all_day", false)
    }

    /**
     * Set Last Used reminders, stored as a JSON list of integers.
     */
    fun setLastUsedReminders(lastUsedReminders: List<Int>, allDay: Boolean) {
        // All-day and timed reminders are kept under separate keys, and getLastUsedReminders picks
        // the key by the same allDay flag.
        val json: String = Gson().toJson(lastUsedReminders)
        if (allDay) {
            prefs.apply("pkey_last_used_reminders_all_day", json)
        } else {
            prefs.apply("pkey_last_used_reminders", json)
        }
    }

    /**
     * Get Last Used reminders.
     */
    fun getLastUsedReminders(allDay: Boolean): ArrayList<Int> {
        val reminderLengthJson: String? = if (allDay) {
            prefs.getString("pkey_last_used_reminders_all_day", null)
        } else {
            prefs.getString("pkey_last_used_reminders", null)
        }

        // A missing or empty stored string falls back to the defaults, copied into a new ArrayList
        // so callers can modify the result without touching the shared default list.
        if (reminderLengthJson.isNullOrEmpty()) {
            return ArrayList(
                if (allDay) {
                    listOf(UserFlagsState.ALL_DAY_PRESETS[1])
                } else {
                    listOf(UserFlagsState.TIMED_PRESETS[1])
                }
            )
        }

        // The TypeToken keeps the generic list type at runtime; without it Gson would parse the
        // numbers as Doubles instead of Ints.
        val type = object : TypeToken<ArrayList<Int?>?>() {}.type
        return Gson().fromJson(reminderLengthJson, type)
    }

    /**
     * Set show event create tutorial flag
     */
    fun setShowEventCreateTutorial(flag: Boolean) {
        prefs.apply(
            "is_show_event_create_tutorial",
            flag
        )
    }

    /**
     * Get show event create tutorial flag (default: false)
     *
     * @return true: show tutorial
     *         false: don't show tutorial
     */
    fun isShowEventCreateTutorial(): Boolean {
        return prefs.getBoolean(
            "is_show_event_create_tutorial",
            false
        )
    }

    /**
     * Set show event label tutorial flag
     */
    fun setShowEventLabelTutorial(flag: Boolean) {
        prefs.apply(
            "is_show_event_label_tutorial",
            flag
        )
    }

    /**
     * Get show event label tutorial flag (default: false)
     *
     * @return true: show tutorial
     *         false: don't show tutorial
     */
    fun isShowEventLabelTutorial(): Boolean {
        return prefs.getBoolean(
            "is_show_event_label_tutorial",
            false
        )
    }

    /**
     * 前回作成イベントのタイプを記録する
     * 通常のカレンダー → false
     * ExternalCalendar → true
     */
    fun setLastCreatedCalendarTypeLocal(isLocalEvent: Boolean) {
        prefs.apply(
            "pkey_is_local_calendar_type",
            isLocalEvent
        )
    }

    fun incrementCommentCount(): Int {
        // A missing key reads as 0, so the first call stores and returns 1; a stored 4 becomes 5.
        val currentCount = prefs.getInt("comment_count", 0)
        val newCount = (currentCount + 1)
        prefs.apply("comment_count", newCount)
        return newCount
    }

    fun incrementOvenDetailEventCount(): Int{
        val currentCount = prefs.getInt("show_oven_detail_event_count", 0)
        val newCount = (currentCount + 1)
        prefs.apply("show_oven_detail_event_count", newCount)
        return newCount
    }
}
