/*
 * Picks at most one gift notification for a calendar by matching other users' upcoming events
 * against campaign keywords. invoke runs on the computation dispatcher: it decodes the campaign
 * config from GiftPreferences, loads events in a seven-day window, and pairs each event with the
 * first campaign whose keyword fits its title. It then builds a GiftNotificationDailyEvent for
 * each pair and returns the one with the lowest type priority. Missing data or any
 * non-cancellation exception gives null.
 */
package works.jubilee.timetree.domain.gift

import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.atEndOfDay
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.gift.domain.GiftNotificationDailyEvent
import works.jubilee.timetree.gift.domain.GiftNotificationTargetMessage
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.domain.SuspendNotificationDailyEventLoader
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.repository.localuser.LocalUserRepository

@Singleton
class GetGiftNotificationDailyEventImpl @Inject constructor(
    private val localUserRepository: Provider<LocalUserRepository>,
    private val calendarUserRepository: Provider<CalendarUserRepositoryImpl>,
    private val eventRepository: Provider<EventRepository3>,
    private val giftManager: Provider<GiftPreferences>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val currentTimeProvider: DateTimeProvider
) : SuspendNotificationDailyEventLoader {
    companion object {
        /**
         * Unknown keys in the config JSON are skipped instead of failing the decode.
         */
        private val jsonConverter = Json { ignoreUnknownKeys = true }
    }

    /**
     * Returns null when the config has no campaigns key. Campaigns whose message matches no
     * GiftNotificationTargetMessage are dropped. Decoding errors are not caught here, so they
     * reach the catch in invoke.
     */
    private fun loadGiftCampaigns(): List<DailyEventCampaignResponse>? {
        val json = giftManager.get().getGiftConfigJsonString()
        val receiver = jsonConverter.decodeFromString<GiftConfigResponse>(json)
        return receiver.campaigns
            ?.mapNotNull { campaign ->
                // 取得できているcampaignから、対応しているものだけを返す
                val giftMessageType = GiftNotificationTargetMessage.entries.find {
                    it.targetMessage == campaign.message
                } ?: return@mapNotNull null
                // The matched type is written onto the response object because invoke later reads
                // it for the search keyword and requires it to be non-null.
                campaign.type = giftMessageType
                return@mapNotNull campaign
            }?.sortedBy { campaign ->
                campaign.type?.priority
            }
    }

    private suspend fun loadOtherAuthorEvents(
        calendarId: Long
    ): List<OvenEvent>? {
        // Returns null when there is no local user, which makes invoke return null as well.
        val user = localUserRepository.get().getUser() ?: return null
        val startMillis = currentTimeProvider
            .get()
            .atZone(ZoneOffset.UTC)
            .millis
        // The window runs from now in UTC to seven days later, passed through atEndOfDay.
        val endMillis = currentTimeProvider
            .get()
            .atZone(ZoneOffset.UTC)
            .plusDays(7)
            .atEndOfDay()
            .millis
        val events = eventRepository.get().loadByTermAsync(listOf(calendarId), startMillis, endMillis, false)
        // Keeps only events that overlap the window. An event whose queryEndAt equals startMillis
        // is excluded because the check is strict.
        return events
            .filter { it.queryStartAt < endMillis && it.queryEndAt > startMillis }
            // 自分の予定を除外
            .filter { it.authorId != user.id }
            .sortedBy { it.startAt }
    }

    override suspend fun invoke(
        calendarId: Long
    ): GiftNotificationDailyEvent? = coroutineScope {
        try {
            withContext(appCoroutineDispatchers.computation) {
                // A null from either loader ends the lookup with a null result.
                val campaigns = loadGiftCampaigns() ?: return@withContext null
                val otherAuthorEvents = loadOtherAuthorEvents(calendarId) ?: return@withContext null
                otherAuthorEvents.mapNotNull {
                    // Campaigns are already sorted by priority, so find returns the
                    // highest-priority campaign that matches. The keyword falls back to the
                    // campaign title when the type has no searchKeyword.
                    val matchedCampaign = campaigns.find { campaign ->
                        val keyword = campaign.type?.searchKeyword ?: campaign.title
                        // Perfect matching needs the whole title to equal the keyword. Otherwise a
                        // substring is enough: title "A party" matches keyword "party" only when
                        // isPerfectMatching is false.
                        if (campaign.isPerfectMatching) {
                            it.title == keyword
                        } else {
                            it.title.contains(keyword)
                        }
                    } ?: return@mapNotNull null
                    // If the author is not a RealUser, the cast throws and the catch in invoke
                    // turns the whole result into null.
                    val author = calendarUserRepository.get().loadDomainModelByCalendarIdAndUserId(
                        calendarId = calendarId,
                        userId = it.authorId
                    ) as CalendarUserDomainModel.RealUser
                    GiftNotificationDailyEvent(
                        eventId = it.id,
                        allDay = it.allDay,
                        startAt = it.startAt,
                        endAt = it.endAt,
                        createUserAvatar = author.profileIconImageUri?.thumbnailUrl,
                        eventTitle = it.title,
                        eventColor = it.getDisplayColor(),

                        campaignTitle = matchedCampaign.title,
                        campaignMessage = matchedCampaign.message,
                        campaignUrl = matchedCampaign.url,
                        type = requireNotNull(matchedCampaign.type)
                    )
                }.minByOrNull { it.type.priority }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine still stops. Every other exception
            // becomes null.
            throw e
        } catch (e: Exception) {
            null
        }
    }

    @Serializable
    private data class GiftConfigResponse(
        @SerialName("daily_event_campaigns")
        val campaigns: List<DailyEventCampaignResponse>?
    )

    @Serializable
    private data class DailyEventCampaignResponse(
        val title: String,
        val message: String,
        val url: String,
        @SerialName("animation_image_url")
        val animationImageUrl: String,
        @SerialName("is_perfect_matching")
        val isPerfectMatching: Boolean,

        var type: GiftNotificationTargetMessage? = null
    )
}
