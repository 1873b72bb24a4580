/*
 * Gathers the analytics user properties from the local user profile, calendars, display settings,
 * permissions, notification, account, widget, ad and premium state. The public suspend entry point
 * moves to the disk dispatcher and stops with an empty list when there is no local user. Otherwise
 * it appends properties in a fixed order. Private helpers turn settings and permission checks into
 * the short string labels the properties carry, such as "yes"/"no" or an age bracket.
 */
package works.jubilee.timetree.logger

import android.content.Context
import android.os.Build
import account.auth.AuthRepository
import app.analytics.SuspendCallback
import app.analytics.UserProperty
import app.calendar4.AttendanceStatus
import app.calendar4.Gender
import app.calendar4.MaritalStatus
import app.config3.BuildConfigValues
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import org.threeten.bp.DayOfWeek
import org.joda.time.LocalDate
import org.joda.time.Years
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.permissions.PermissionGroup
import works.jubilee.timetree.data.state.NotificationSettingsStore
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.ads.usecase.timetree.FlowOptoutUseCase
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.repository.ad.TimeTreeAdManager
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.setting.SettingRepository

@Singleton
public final class UserPropertiesCollector @Inject constructor(
    private val context: Context,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val calendarRepository: CalendarRepositoryImpl,
    private val settingRepository: SettingRepository,
    private val userSettingManager: UserSettingRepository,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val appWidgetManager: AppWidgetRefresher,
    private val buildConfigFields: BuildConfigValues,
    private val adRepositoryProvider: Provider<TimeTreeAdManager>,
    private val accountRepository: AuthRepository,
    private val premiumManager: PremiumPreferences,
    private val notificationPushState: NotificationSettingsStore,
    private val flowAdsTimeTreeOptout: FlowOptoutUseCase
) : SuspendCallback {

    /**
     * Because the `when` is used as an expression with no else branch, it must cover every
     * FontSize value.
     */
    private fun fontSizeLabel(): String {
        return when (userSettingManager.monthlyEventFontSize) {
            FontSize.LARGEST -> "largest"
            FontSize.LARGE -> "large"
            FontSize.MEDIUM -> "medium"
            FontSize.SMALL -> "small"
            FontSize.SMALLEST -> "smallest"
        }
    }

    /**
     * The full-grant check comes first, so a completely granted Media group reports "authorized"
     * rather than "limited".
     */
    private fun permissionStatus(): String {
        if (PermissionGroup.Media.isGranted(context)) {
            return "authorized"
        }
        if (PermissionGroup.Media.isAnyGranted(context)) {
            return "limited"
        }
        return "denied"
    }

    /**
     * Only Sunday and Monday have labels; any other configured start day, for example SATURDAY,
     * reports "unknown".
     */
    private fun firstDayOfWeekLabel(): String {
        return when (userSettingManager.firstDayOfWeek) {
            DayOfWeek.SUNDAY -> "sunday"
            DayOfWeek.MONDAY -> "monday"
            else -> "unknown"
        }
    }

    /**
     * The toggle alone is not enough; with no holiday-enabled country this reports false even when
     * annual events are switched on.
     */
    private fun isAnnualEventShown(): Boolean {
        return userSettingManager.isShowAnnualEvent && userSettingManager.hasHolidayEnabledCountries
    }

    /**
     * Same rule as annual events: the holiday toggle counts only when at least one holiday-enabled
     * country exists.
     */
    private fun isHolidayEventShown(): Boolean {
        return userSettingManager.isShowHolidayEvent && userSettingManager.hasHolidayEnabledCountries
    }

    /**
     * Interprets birthDay as epoch milliseconds, turns it into a Joda LocalDate and counts full
     * years up to today. A null birthday gives "unknown".
     */
    private fun ageGroup(birthDay: Long?): String {
        if (birthDay == null) {
            return "unknown"
        }
        val age = Years.yearsBetween(LocalDate(birthDay), LocalDate.now()).years
        // Brackets are tested in order. A negative age, from a birthday after today, gives
        // "unknown". An age from 0 to 12 gives "-12". An age of 17 gives "13-17", and 65 or more
        // gives "65-".
        return if (age < 0) {
            "unknown"
        } else if (age <= 12) {
            "-12"
        } else if (age in 13..17) {
            "13-17"
        } else if (age in 18..24) {
            "18-24"
        } else if (age in 25..34) {
            "25-34"
        } else if (age in 35..44) {
            "35-44"
        } else if (age in 45..54) {
            "45-54"
        } else if (age in 55..64) {
            "55-64"
        } else {
            "65-"
        }
    }

    /**
     * Both null and false give "no"; only true gives "yes".
     */
    private fun yesNo(value: Boolean?): String {
        return if (value == true) "yes" else "no"
    }

    override suspend fun invoke(): List<UserProperty> {
        // All repository reads, Rx awaits and the flow collection below run on the disk
        // dispatcher, and the list is returned from that block.
        val withContext = withContext(appCoroutineDispatchers.disk) {
            // The ad manager is resolved from its Provider each time properties are collected.
            val adRepository = adRepositoryProvider.get()
            // With no local user, no properties at all are reported.
            val user = localUserRepository.getUser() ?: return@withContext emptyList()
            // The initial capacity of 27 equals the number of add calls below.
            val userProperties = ArrayList<UserProperty>(27)
            userProperties.add(UserProperty.LastOpenBuildNumberProperty(buildConfigFields.versionCode.toString()))
            userProperties.add(UserProperty.AgeProperty(ageGroup(user.getBirthDay())))
            // A null relationship, children or gender value falls back to its UNKNOWN entry, so
            // these three properties are always present.
            userProperties.add(UserProperty.RelationshipProperty((user.getRelationship() ?: MaritalStatus.UNKNOWN).type))
            userProperties.add(UserProperty.ChildrenProperty((user.getChildren() ?: AttendanceStatus.UNKNOWN).type))
            userProperties.add(UserProperty.GenderProperty((user.getGender() ?: Gender.UNKNOWN).type))
            userProperties.add(UserProperty.CalendarCountProperty(
                calendarRepository.loadAll().await().size
            ))
            val calendars = calendarRepository.loadAll().await()
            // One purpose per loaded calendar, in load order, and duplicates are kept.
            val purposes = ArrayList<String>(calendars.size)
            for (calendar in calendars) {
                purposes.add(calendar.getPurpose())
            }
            userProperties.add(UserProperty.CalendarPurposesProperty(purposes))
            userProperties.add(UserProperty.ProfileNameProperty(yesNo(user.getName().isNotNullAndNotEmpty())))
            // The birthday counts as set only when a value exists and the user's birthday flag is
            // also true.
            userProperties.add(UserProperty.ProfileBirthdayProperty(yesNo(user.getBirthDay() != null && user.getBirthDayFlag())))
            userProperties.add(UserProperty.ProfileImageProperty(yesNo(user.getBadge().isNotNullAndNotEmpty())))
            userProperties.add(UserProperty.UserCreatedAtProperty(user.getCreatedAt()))
            userProperties.add(UserProperty.AppNotificationProperty(yesNo(notificationPushState.isPushAlertEnabled)))
            // Below API 33 notifications need no runtime permission, so the answer is "yes". From
            // API 33 on, the result is compared with 0, which is PERMISSION_GRANTED.
            userProperties.add(UserProperty.NotificationAuthProperty(yesNo(Build.VERSION.SDK_INT < 33 || context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0)))
            userProperties.add(UserProperty.StartWeekdayProperty(firstDayOfWeekLabel()))
            userProperties.add(UserProperty.HolidayProperty(yesNo(isHolidayEventShown())))
            userProperties.add(UserProperty.AnnualEventProperty(yesNo(isAnnualEventShown())))
            userProperties.add(UserProperty.LunarProperty(yesNo(userSettingManager.isLunarCalendarEnabled)))
            userProperties.add(UserProperty.WeekNumberProperty(yesNo(userSettingManager.isWeekNumCalendarEnabled)))
            userProperties.add(UserProperty.FontSizeProperty(fontSizeLabel()))
            userProperties.add(UserProperty.TimezoneProperty(yesNo(settingRepository.getAppearanceTimeZoneEnable())))
            userProperties.add(UserProperty.RokuyoProperty(yesNo(userSettingManager.isRokuyoCalendarEnabled)))
            userProperties.add(UserProperty.AccountProperty(yesNo(accountRepository.isLogin())))
            userProperties.add(UserProperty.WidgetProperty(yesNo(appWidgetManager.isEnabled)))
            userProperties.add(UserProperty.AdvertisingOptoutProperty(
                yesNo(flowAdsTimeTreeOptout.invoke().first())
            ))
            userProperties.add(UserProperty.TtaReuseProperty(
                yesNo(adRepository.ttaReuse())
            ))
            // The premium value is passed through unchanged instead of being mapped to "yes"/"no".
            userProperties.add(UserProperty.SubscriptionStatusProperty(premiumManager.userPropertyParam))
            userProperties.add(UserProperty.PhotoPermissionProperty(permissionStatus()))
            return@withContext userProperties
        }
        return withContext
    }
}
