/*
 * Builds the user-property map requested by the event logger's suspend handler, with one entry per
 * profile field or setting under fixed snake_case keys. Booleans become "yes"/"no" and enums
 * become lowercase labels through the private getters and helpers. The ad repository is taken from
 * its Provider before work moves to the disk dispatcher, and the finished map, or null, goes to
 * the debug log under the "UserProperties" tag.
 */
package works.jubilee.timetree.logger

import android.content.Context
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.Years
import timber.log.Timber
import weekday.FirstDayOfWeek
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher as AppWidgetUpdater
import works.jubilee.timetree.constant.AttendanceStatus
import works.jubilee.timetree.constant.CalendarUtils
import works.jubilee.timetree.constant.Gender
import works.jubilee.timetree.constant.MaritalStatus
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.eventlogger.SuspendEventLogHandler
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.account.AccountRepository
import works.jubilee.timetree.repository.ad.AdRepository
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.repository.setting.SettingRepository

@Singleton
class UserPropertiesLogger @Inject constructor(
    private val context: Context,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val calendarRepository: CalendarRepository,
    private val settingRepository: SettingRepository,
    private val userSettingManager: UserSettingRepository,
    private val localUserRepository: LocalUserRepository,
    private val appWidgetManager: AppWidgetUpdater,
    private val adRepositoryProvider: Provider<AdRepository>,
    private val accountRepository: AccountRepository,
    private val premiumManager: SubscriptionPreferences,
    private val notificationPushState: TodayPushSettings
) : SuspendEventLogHandler {

    /**
     * The when lists all five FontSize values with no else branch, so adding a value to FontSize
     * makes this getter fail to compile until that value gets a label.
     */
    private val monthlyEventFontSizeLabel: String
        get() = when (userSettingManager.monthlyEventFontSize) {
            FontSize.LARGEST -> "largest"
            FontSize.LARGE -> "large"
            FontSize.MEDIUM -> "medium"
            FontSize.SMALL -> "small"
            FontSize.SMALLEST -> "smallest"
        }

    /**
     * Only Sunday and Monday have labels; any other value of the setting is reported as "unknown".
     */
    private val firstDayOfWeekLabel: String
        get() = when (userSettingManager.firstDayOfWeek) {
            FirstDayOfWeek.SUNDAY -> "sunday"
            FirstDayOfWeek.MONDAY -> "monday"
            else -> "unknown"
        }

    /**
     * Both this flag and the holiday flag below also need hasHolidayEnabledCountries, so a
     * switched-on setting still reads "no" when that is false.
     */
    private val isAnnualEventShown: Boolean
        get() = userSettingManager.isShowAnnualEvent && userSettingManager.hasHolidayEnabledCountries

    private val isHolidayEventShown: Boolean
        get() = userSettingManager.isShowHolidayEvent && userSettingManager.hasHolidayEnabledCountries

    /**
     * Counts whole years from a birthday in epoch milliseconds to today: 30 years and 2 months
     * gives 30, which is in "25-34", and exactly 17 gives "13-17". A birthday a year or more ahead
     * gives a negative age and "unknown"; one less than a year ahead still gives 0 and "-12".
     */
    private fun getAgeGroup(birthDay: Long?): String {
        if (birthDay == null) {
            return "unknown"
        }
        val age = Years.yearsBetween(LocalDate(birthDay), LocalDate.now()).years
        return when {
            age < 0 -> "unknown"
            age <= 12 -> "-12"
            age <= 17 -> "13-17"
            age <= 24 -> "18-24"
            age <= 34 -> "25-34"
            age <= 44 -> "35-44"
            age <= 54 -> "45-54"
            age <= 64 -> "55-64"
            else -> "65-"
        }
    }

    /**
     * Null and false both give "no", so an unknown value is logged the same way as a disabled one.
     */
    private fun Boolean?.toYesNo() = if (this == true) "yes" else "no"

    // Collects the user properties on the disk dispatcher; null when there is no local user.
    override suspend fun invoke() = adRepositoryProvider.get().let { adRepository ->
        withContext(appCoroutineDispatchers.disk) {
            // run makes the user the receiver, so birthDay, name, badge, relationship and similar
            // names in the map refer to its fields.
            localUserRepository.getUser()?.run {
                // Missing enum fields fall back to their UNKNOWN constants before .type is taken.
                // profile_name and profile_image are "yes" only for a non-empty name or badge, and
                // profile_birthday also needs birthDayFlag. launch_days_in_week is counted for
                // today's day position, and is_reaction_fb_test is "yes" when any calendar id
                // leaves remainder 1, such as id 7.
                mapOf(
                    "age" to getAgeGroup(birthDay),
                    "relationship" to (relationship ?: MaritalStatus.UNKNOWN).type,
                    "children" to (children ?: AttendanceStatus.UNKNOWN).type,
                    "gender" to (gender ?: Gender.UNKNOWN).type,
                    "calendar_count" to calendarRepository.loadAll().await().size,
                    "calendar_purposes" to calendarRepository.loadAll().await()
                        .map { it.purpose },
                    "profile_name" to ((name?.isNotEmpty()).toYesNo()),
                    "profile_birthday" to (birthDay != null && birthDayFlag).toYesNo(),
                    "profile_image" to (badge.isNullOrEmpty() != true).toYesNo(),
                    "user_created_at" to createdAt,
                    "app_notification" to notificationPushState.isPushAlertEnabled.toYesNo(),
                    "start_weekday" to firstDayOfWeekLabel,
                    "holiday" to isHolidayEventShown.toYesNo(),
                    "annual_event" to isAnnualEventShown.toYesNo(),
                    "lunar" to userSettingManager.isLunarCalendarEnabled.toYesNo(),
                    "week_number" to userSettingManager.isWeekNumCalendarEnabled.toYesNo(),
                    "font_size" to monthlyEventFontSizeLabel,
                    "timezone" to settingRepository.appearanceTimeZoneEnable.toYesNo(),
                    "rokuyo" to userSettingManager.isRokuyoCalendarEnabled.toYesNo(),
                    "account" to accountRepository.isLogin.toYesNo(),
                    "widget" to appWidgetManager.enable(context).toYesNo(),
                    "advertising_optout" to adRepository.optout.toYesNo(),
                    "tta_reuse" to adRepository.ttaReuse().toYesNo(),
                    "launch_days_in_week" to localUserRepository.getUserStatusWeekAppLaunchCount(CalendarUtils.getDayPosition()),
                    "subscription_status" to premiumManager.userPropertyParam,
                    "is_reaction_fb_test" to (calendarRepository.loadAllAsync().any { it.id % 2 == 1L }).toYesNo()
                )
            }
        }
    }.also { properties -> Timber.tag("UserProperties").d(properties.toString()) }
}
