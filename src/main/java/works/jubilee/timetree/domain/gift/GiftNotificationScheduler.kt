/*
 * Schedules one-off gift campaign notifications for eligible users. invoke checks a chain of gates
 * (campaign cutoff, gift availability, premium, ad visibility, multi-user calendars, push
 * settings) and stops at the first that fails. buildGiftNotifications then turns matching
 * campaigns into GiftNotification rows. Each row not yet stored is saved with a jittered alarm
 * time and registered through AlarmController, and the stored eventId keeps a campaign from being
 * scheduled twice across runs.
 */
package works.jubilee.timetree.domain.gift

import android.content.Context
import giftnotification.GiftNotification
import giftnotification.GiftStatus
import giftnotification.GiftType
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.coroutineScope
import resources.R
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.alarm.GiftNotificationAlarm
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.data.database.dao.GiftNotificationReminderDao
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class GiftNotificationScheduler @Inject constructor(
    private val context: Context,
    private val giftConfig: GiftAvailabilityChecker,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val calendarUserRepository: CalendarUserRepository,
    private val calendarRepository: CalendarRepository,
    private val premiumManager: SubscriptionPreferences,
    private val alarmController: AlarmController,
    private val timeTreeDatabase: TimeTreeDatabase,
    private val currentTimeProvider: DateTimeProvider,
    private val notificationPushState: Provider<TodayPushSettings>
) {

    /**
     * The DAO is only obtained once a run gets past every gate.
     */
    private val reminderDao: GiftNotificationReminderDao by lazy { timeTreeDatabase.giftNotificationReminderDao() }

    suspend operator fun invoke() {
        coroutineScope<Unit> {
            try {
                // The cutoff is below both campaigns' alarmAt values, so scheduling stops before
                // either alarm is due.
                if (currentTimeProvider.get().toEpochMilli() > CAMPAIGN_PERIOD) return@coroutineScope
                if (!giftConfig.canShowGift()) return@coroutineScope
                if (premiumManager.isPremiumEnabled) return@coroutineScope
                if (shouldHideAds()) return@coroutineScope
                if (!isMultiUserCalendar()) return@coroutineScope

                if (!notificationPushState.get().isGiftNotificationEnabled || !notificationPushState.get().isPushAlertEnabled) return@coroutineScope
                // Skipping stored eventIds keeps the alarm time from an earlier run, so rerunning
                // does not draw a new random offset.
                buildGiftNotifications()
                    .filter { !reminderDao.isExists(it.eventId) }
                    .forEach { item ->
                        // shift each alarm by a random whole number of minutes within the hour
                        val randomMinutes = (Math.random() * 60).toInt() * 60 * 1000
                        // Example: Math.random() of 0.5 gives 30 minutes, adding 1,800,000 ms. The
                        // offset spans 0 to 3,540,000 ms, and the future check in
                        // buildGiftNotifications ran on the unshifted time.
                        val alarm = item.copy(alarmAt = item.alarmAt + randomMinutes)
                        // Saving first marks the campaign as scheduled for the existence check on
                        // later runs.
                        reminderDao.upsert(alarm)

                        GiftNotificationAlarm(
                            context,
                            alarm.alarmAt,
                            "gift_memorialday"
                        ).also {
                            alarmController.cancelAlarm(it)
                            alarmController.setAlarm(it)
                        }
                    }
                Result.success(Unit)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the calling coroutine still sees it. The generic
                // Exception catch below would otherwise absorb it.
                throw e
            } catch (e: Exception) {
                Result.failure<Unit>(e)
            }
        }
    }

    /**
     * A campaign is kept when a loaded calendar's purpose is in its purposes and its alarmAt is
     * still ahead. Example: calendars with purposes lover and work keep Payday, which lists lover,
     * and drop PartnersDay, which lists only family.
     */
    private suspend fun buildGiftNotifications(): List<GiftNotification> {
        val calendarList = calendarRepository.loadAllAsync()
        return GiftCampaign.entries
            .filter {
                val eventTypes = calendarList.map { data -> data.purpose }
                it.purposes intersect eventTypes.toSet() != emptySet<String>()
            }
            .filter { currentTimeProvider.get().toEpochMilli() < it.alarmAt }
            .map {
                GiftNotification(
                    eventId = it.id,
                    alarmAt = it.alarmAt,
                    notificationTitle = context.getString(it.title),
                    notificationMessage = context.getString(it.message),
                    giftUrl = it.url,
                    keyword = "",
                    type = GiftType.Memorialday.type,
                    status = GiftStatus.Waiting.status
                )
            }
    }

    /**
     * True only for a count of two or more. Zero or one ends invoke early.
     */
    private suspend fun isMultiUserCalendar(): Boolean =
        calendarUserRepository.getMultiUsersCalendarSizeAsync() > 1

    /**
     * A missing local user counts as ad-hidden, so nothing is scheduled for them.
     */
    private fun shouldHideAds(): Boolean {
        val user = localUserRepository.getUser()
        return user == null || user.isUserAdShowable.not()
    }

    /**
     * Each id doubles as the eventId for the reminder existence check, so ids must stay unique.
     * title and message are string resource ids resolved through Context.
     */
    private enum class GiftCampaign(
        val id: String,
        val title: Int,
        val message: Int,
        val url: String,
        val alarmAt: Long,
        val purposes: List<String>
    ) {
        Payday(
            "1698224400000",
            R.string.gift_payday_notification_title,
            R.string.gift_payday_notification_message,
            "https://gift.calendar.example/cases/payday",
            alarmAt = 1698224400000,
            purposes = listOf("family", "lover")
        ),
        PartnersDay(
            "1697965200000",
            R.string.gift_partner_day_notification_title,
            R.string.gift_partner_day_notification_message,
            "https://gift.calendar.example/cases/partner_day",
            alarmAt = 1697965200000,
            purposes = listOf("family")
        )
    }

    companion object {
        // 선물 캠페인 기간, epoch time, milliseconds
        private const val CAMPAIGN_PERIOD = 1695653999000
    }
}
