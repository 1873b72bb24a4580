/*
 * Picks a gift campaign and a matching event by another calendar member for one calendar and day,
 * for the daily event dialog. The code loads the local user and the calendar, then decodes the
 * campaign config JSON from preferences. It keeps campaigns for the calendar's purpose that were
 * not already shown and picks the first one active at the target time. It then searches that day's
 * events for a title matching the campaign keywords and builds a GiftDailyEvent from the event and
 * its author. Any failure other than cancellation yields null.
 */
package works.jubilee.timetree.domain.gift

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.threeten.bp.ZonedDateTime
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.atEndOfDay
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.gift.domain.GiftDailyEvent
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.domain.SuspendDailyEventLoader
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class GetGiftDailyEventImpl @Inject constructor(
    private val localUserRepository: LocalUserRepositoryImpl,
    private val calendarRepository: CalendarRepository,
    private val calendarUserRepository: CalendarUserRepository,
    private val eventRepository: EventRepository2,
    private val giftManager: GiftPreferences,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : SuspendDailyEventLoader {

    override suspend operator fun invoke(
        calendarId: Long,
        targetDateTime: ZonedDateTime,
        timestampOfShownDailyEventCampaign: Long
    ): GiftDailyEvent? = coroutineScope {
        // With no local user there is no one to exclude as author, so nothing is returned.
        val me = localUserRepository.getUser() ?: return@coroutineScope null
        val calendar = calendarRepository.load(calendarId).await()
        val eventCampaign = try {
            withContext(appCoroutineDispatchers.computation) {
                // A null campaigns list makes the chain null, and the elvis below returns null.
                jsonConverter.decodeFromString(
                    GiftConfigResponse.serializer(),
                    giftManager.giftConfigJsonString
                ).campaigns
                    ?.filter { it.purposes.isEmpty() || it.purposes.contains(calendar.purpose) }
                    ?.filterNot {
                        timestampOfShownDailyEventCampaign in it.from..it.to // 既にDailyEventDialog表示済みのキャンペーンは除外
                    }
                    ?.first { targetDateTime.millis in it.from..it.to } // データ存在確認
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates through the
            // broad catch below.
            throw e
        } catch (e: Exception) {
            // This also catches the NoSuchElementException that first throws when no campaign
            // covers the target time.
            null
        } ?: return@coroutineScope null

        try {
            val startAt = targetDateTime.atStartOfDay().millis
            val endAt = targetDateTime.atEndOfDay().millis
            // The overlap test keeps events that intersect the day's range, so an event ending
            // exactly at startAt is dropped.
            val event = eventRepository.loadByTermAsync(listOf(calendarId), startAt, endAt, false)
                .filter { it.queryStartAt < endAt && it.queryEndAt > startAt } // 表示す対象のリストに絞り込み
                .filter { it.authorId != me.id } // ユーザが作成したイベントは除外
                .firstOrNull { // 該当イベントを検索
                    // In perfect matching, the whole title must equal a keyword. Otherwise a title
                    // containing any keyword matches; for example, "birthday" matches "Mom's
                    // birthday party". A null title never matches.
                    if (eventCampaign.isPerfectMatching) {
                        // 全一致
                        eventCampaign.events.any { e -> e == it.title }
                    } else {
                        eventCampaign.events.any { e -> it.title?.contains(e) == true }
                    }
                } ?: return@coroutineScope null // 該当イベントがなければ終了
            // If the author is not a RealUser, the cast throws, and the catch turns that into
            // null.
            val author = calendarUserRepository.loadDomainModelByCalendarIdAndUserId(calendarId, event.authorId)
                as CalendarUserDomainModel.RealUser
            // A null event id or title throws on the non-null assertion, which also ends in null.
            GiftDailyEvent(
                calendarId = calendarId,
                eventId = event.id!!,
                userId = author.id,
                userName = author.name,
                userImageUrl = author.profileIconImageUri?.getThumbnailUrl(),
                eventName = event.title!!,
                labelColor = event.getDisplayColor(),
                title = eventCampaign.title,
                url = eventCampaign.url,
                coverImageUrl = eventCampaign.imageUrl
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Maps the preference JSON; the campaign list may be absent or null.
     */
    @Serializable
    private data class GiftConfigResponse(
        @SerialName("dialog_event_campaigns")
        val campaigns: List<DialogEventCampaignsResponse>?
    )

    /**
     * from and to are compared, both inclusive, against epoch milliseconds.
     */
    @Serializable
    private data class DialogEventCampaignsResponse(
        val events: List<String>,
        @SerialName("is_perfect_matching")
        val isPerfectMatching: Boolean,
        val title: String,
        val url: String,
        @SerialName("image_url")
        val imageUrl: String,
        val from: Long,
        val to: Long,
        val purposes: List<String>
    )

    companion object {
        /**
         * Ignoring unknown keys lets the config carry extra fields without failing decoding.
         */
        private val jsonConverter = Json {
            ignoreUnknownKeys = true
        }
    }
}
