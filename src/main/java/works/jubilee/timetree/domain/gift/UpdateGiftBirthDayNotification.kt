/*
 * Schedules gift-recommendation reminders for other people's birthdays that fall between today and
 * seven days ahead, measured in UTC. invoke checks the push settings and the login, loads the
 * birthday events in that window and reads the birthday campaign from a gift config JSON string.
 * For each upcoming birthday with no stored reminder, it writes a GiftNotification row and
 * registers an alarm for the birthday's time. Every failure other than cancellation is swallowed,
 * so callers never see an error.
 */
package works.jubilee.timetree.domain.gift

import android.content.Context
import campaign.GiftCampaign
import giftnotification.GiftNotification
import giftnotification.GiftStatus
import giftnotification.GiftType
import resources.R
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.alarm.GiftNotificationAlarm
import works.jubilee.timetree.attendee.displayName
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.atEndOfDay
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.data.state.TodayPushSettings
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

// 誕生日プレゼントのレコメンドをリマインドするための通知を更新するUseCase
class UpdateGiftBirthDayNotification @Inject constructor(
    private val context: Context,
    private val calendarRepository: CalendarRepository,
    private val eventRepository: EventRepository2,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val calendarUserRepository: CalendarUserRepository,
    private val alarmController: AlarmController,
    private val giftManager: Provider<GiftPreferences>,
    private val timeTreeDatabase: TimeTreeDatabase,
    private val currentTimeProvider: DateTimeProvider,
    private val notificationPushState: Provider<TodayPushSettings>,
) {
    /**
     * Each early return leaves the whole run without scheduling anything.
     */
    suspend operator fun invoke() = coroutineScope {
        try {
            // ギフト通知やプッシュ通知がオフの場合は処理を行わない。
            notificationPushState.get()?.let { state ->
                val hasShouldPushGiftNotification =
                    state.isGiftNotificationEnabled && state.isPushAlertEnabled
                // When the provider yields null settings, this check is skipped and processing
                // goes on.
                if (!hasShouldPushGiftNotification) return@coroutineScope
            }

            // ログイン済みでなければ処理を行わない
            val localUser = localUserRepository.user ?: return@coroutineScope

            // 通知対象の予定を取得する
            val today = currentTimeProvider.get().atZone(ZoneOffset.UTC)
            // The window runs from the start of today to the end of the day seven days later. On a
            // Monday it therefore ends at the close of the next Monday, eight calendar days in
            // all.
            val startOfDay = today.atStartOfDay().millis
            val endOfDay = today.plusDays(7).atEndOfDay().millis
            val calendarIds = calendarRepository.loadAllAsync().map { it.id }.toList()
            // Only birthdays remain, minus events the local user authored, and only the first
            // event per display title. Two calendars holding the same birthday title therefore
            // yield one reminder.
            val events = eventRepository.loadByTermAsync(
                calendarIds,
                startOfDay,
                endOfDay,
                false,
            ).filter { it.isBirthday }
                .filterNot { it.authorId == localUser.id }
                .distinctBy { it.getDisplayTitle(context) }

            // With no birthday campaign in the config, nothing is scheduled. Malformed JSON throws
            // and ends up in the generic catch.
            val pushCampaign =
                loadGiftConfig().pushBirthdayCampaign?.toCampaignInfo() ?: return@coroutineScope

            // 対象の予定について通知を追加する
            val now = currentTimeProvider.get().atZone(ZoneOffset.UTC)
            // If the window starts on 28 December, a 2 January birthday moved to this year lands
            // before startOfDay, so it is shifted to next year.
            for (event in events) {
                // The birthday is moved to the year in which it falls inside the window, at 09:00
                // UTC, which is also the alarm time. For a 29 February birthday in a non-leap
                // year, withYear falls back to 28 February.
                val birthday = Instant.ofEpochMilli(event.startAt)
                    .atZone(ZoneOffset.UTC)
                    .withYear(now.year)
                    .withHour(9)
                    .let { if (it.millis < startOfDay) it.withYear(now.year + 1) else it }

                // A birthday today is skipped once 09:00 UTC has passed, for example when it is
                // already 10:00 UTC.
                if (birthday.millis < now.millis) {
                    continue
                }

                val giftNotificationReminderDao = timeTreeDatabase.giftNotificationReminderDao()
                val notification = giftNotificationReminderDao
                    .select(event.id, birthday.millis, GiftType.Birthday.type)
                // A row matching the event id, birthday time and type means this reminder already
                // exists. Skipping it avoids duplicate rows and alarms.
                if (notification != null) {
                    continue
                }

                // 通知タイトルにつかう
                val authorName = calendarUserRepository
                    .loadByCalendarIdsAndUserIdAsync(
                        listOf(event.calendarId),
                        event.authorId
                    ).firstOrNull()?.displayName(context) ?: continue

                // 通知を追加する
                val entity = GiftNotification(
                    event.id,
                    birthday.millis,
                    pushCampaign.getCampaignTitle(authorName),
                    pushCampaign.getCampaignUrl(event.calendarId),
                    "",
                    GiftType.Birthday.type,
                    GiftStatus.Waiting.status,
                    context.getString(R.string.gift_notification_title)
                )

                // The row's status starts as Waiting.
                giftNotificationReminderDao.upsert(entity)

                // 古いアラームをキャンセルして再登録
                val alarm = GiftNotificationAlarm(
                    context, birthday.millis, "push_suggest_birthday"
                )
                alarmController.cancelAlarm(alarm)
                alarmController.setAlarm(alarm)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine can stop. Rows written by earlier
            // iterations stay in place when a later step fails.
            throw e
        } catch (e: Exception) {
            // 失敗した場合は何もしない
        }
    }

    companion object {
        /**
         * ignoreUnknownKeys lets the config carry keys other than push_birthday_campaign without
         * failing the decode.
         */
        private val jsonConverter =
            Json { ignoreUnknownKeys = true }
    }

    @Serializable
    private data class PushBirthdayCampaignResponse(val title: String, val url: String)

    /**
     * A JSON null under push_birthday_campaign decodes to null, which stops invoke early.
     */
    @Serializable
    private data class PushCampaignResponse(
        @SerialName("push_birthday_campaign")
        val pushBirthdayCampaign: PushBirthdayCampaignResponse?
    )

    /**
     * The config string is read again from GiftPreferences on every call.
     */
    private fun loadGiftConfig(): PushCampaignResponse {
        return jsonConverter.decodeFromString(giftManager.get().giftConfigJsonString)
    }

    /**
     * The resulting campaign builds each reminder's title from the author's name and its URL from
     * the calendar id.
     */
    private fun PushBirthdayCampaignResponse.toCampaignInfo(): GiftCampaign.BirthdayCampaign {
        return GiftCampaign.BirthdayCampaign(title, url)
    }
}
