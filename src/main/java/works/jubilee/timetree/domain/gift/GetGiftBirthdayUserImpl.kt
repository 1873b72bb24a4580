/*
 * Finds at most one other calendar member whose birthday falls a set number of days from now, and
 * builds a gift birthday entry for them. Campaigns are decoded from a JSON string held in gift
 * preferences. All calendars and their members are then loaded, leaving out the local user. Each
 * campaign is tried in order against those members, filtered by calendar purpose and by calendar
 * size, and the first match becomes the result. Any failure other than cancellation gives null.
 */
package works.jubilee.timetree.domain.gift

import campaign.GiftBirthdayCampaign
import app.gift.GiftLogger
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.gift.domain.GiftBirthdayUser
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.domain.SuspendBirthdayUserProvider
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import app.calendar2.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.DateTimeUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider

internal class GetGiftBirthdayUserImpl @Inject constructor(
    private val giftLogger: GiftLogger,
    private val calendarRepository: CalendarRepository,
    private val calendarUserRepository: CalendarUserRepository,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val premiumManager: SubscriptionPreferences,
    private val giftManager: Provider<GiftPreferences>
) : SuspendBirthdayUserProvider {

    companion object {
        /**
         * Unknown keys are ignored, so the config may carry extra fields beyond those declared in
         * the response classes below without breaking decoding.
         */
        private val jsonConverter = Json { ignoreUnknownKeys = true }

        /**
         * Counts only the other members left after the local user and purpose filtering are
         * applied. A calendar of five people, including the local user, counts four and stays
         * eligible.
         */
        private const val MAX_CALENDAR_USERS = 4
    }

    override suspend operator fun invoke(): GiftBirthdayUser? {
        return coroutineScope {
            // Cancellation is rethrown; any other exception yields null
            val result: Result<GiftBirthdayUser?> = try {
                // The campaign order in the JSON sets priority, because firstNotNullOfOrNull stops
                // at the first campaign that yields a user.
                val campaigns = loadCampaigns().map { it.toCampaign() }
                val calendars = calendarRepository.loadAllAsync()
                val allCalendarUsers = calendars.map { calendar ->
                    calendarUserRepository.loadByCalendarIdAsync(calendar.id)
                        .filter {
                            // requireUser is called again for every member checked, not once per
                            // call.
                            it.id != localUserRepository.requireUser().id
                        }
                }.flatten()
                Result.success(
                    campaigns.firstNotNullOfOrNull { campaign ->
                        buildBirthdayUser(
                            campaign = campaign,
                            calendars = calendars,
                            allCalendarUsers = allCalendarUsers,
                        )
                    }
                )
            } catch (e: CancellationException) {
                // Rethrowing lets coroutine cancellation propagate; the generic catch below would
                // otherwise turn it into a null result.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Only success is logged, including a null result; a failure returns null without a
            // log.
            result.onSuccess { user ->
                giftLogger.d("GetGiftBirthdayUserImpl(): result: $user")
            }.getOrNull()
        }
    }

    private fun buildBirthdayUser(
        campaign: GiftBirthdayCampaign,
        calendars: List<CalendarDomainModel>,
        allCalendarUsers: List<CalendarUserDomainModel.RealUser>,
    ): GiftBirthdayUser? {
        val filteredCalendarUsers = filterByPurpose(
            purposes = campaign.purposes,
            calendars = calendars,
            calendarUsers = allCalendarUsers,
        )
        val limitedCalendarUsers = limitUsersPerCalendar(
            calendarUsers = filteredCalendarUsers,
            remainDays = campaign.remainDays,
        )
        // Takes the first user, in list order, whose days until birthday equal the campaign's
        // remainDays. Users without a birthday are skipped. For example, remainDays 3 matches a
        // birthday three days away.
        val calendarUser = limitedCalendarUsers
            .firstOrNull { calendarUser ->
                val birthday = calendarUser.birthday ?: return@firstOrNull false
                DateTimeUtils.getBirthdayUntil(birthday) == campaign.remainDays
            } ?: return null
        // Each member came from a loaded calendar's id, so this lookup expects a hit. Any
        // exception thrown here is caught in invoke and yields null.
        val calendar = calendars.first { it.id == calendarUser.calendarId }
        return GiftBirthdayUser(
            calendarName = calendar.name.orEmpty(),
            giftUserId = calendarUser.id,
            giftUserName = calendarUser.name,
            giftUserImageUrl = calendarUser.profileIconImageUri?.getThumbnailUrl(),
            clickUrl = campaign.getCampaignUrl(calendarUser.calendarId, calendarUser.id),
            imageUrl = campaign.imageUrl,
            message = campaign.getCampaignTitle(calendarUser.name),
            logParameter = campaign.logParameter,
            remainDays = campaign.remainDays,
        )
    }

    private fun filterByPurpose(
        purposes: List<String>,
        calendars: List<CalendarDomainModel>,
        calendarUsers: List<CalendarUserDomainModel.RealUser>
    ): List<CalendarUserDomainModel.RealUser> {
        // An empty purpose list means there is no purpose restriction.
        return if (purposes.isEmpty()) {
            calendarUsers
        } else {
            // With purposes ["family"], only members of calendars whose purpose is "family"
            // remain.
            val validCalendarIds = calendars
                .filter { calendar -> purposes.contains(calendar.purpose) }
                .map { it.id }
            calendarUsers.filter { calendarUser ->
                validCalendarIds.contains(calendarUser.calendarId)
            }
        }
    }

    private fun limitUsersPerCalendar(
        calendarUsers: List<CalendarUserDomainModel.RealUser>,
        remainDays: Int
    ): List<CalendarUserDomainModel> {
        // Birthday-day campaigns (0) skip all limits. Other campaigns show nothing to premium
        // users and otherwise keep only calendars with at most MAX_CALENDAR_USERS remaining
        // members. A calendar with 5 is dropped, while one with 4 is kept.
        return if (remainDays == 0) {
            // 制限なし
            calendarUsers
        } else if (premiumManager.isPremiumEnabled) {
            // プレミアムユーザーは対象外
            return emptyList()
        } else {
            // メンバーが MAX_CALENDAR_USERS 人以下のカレンダーのユーザーのみ対象
            calendarUsers
                .groupBy { it.calendarId }
                .filterValues { it.size <= MAX_CALENDAR_USERS }
                .values
                .flatten()
        }
    }

    private fun loadCampaigns(): List<GiftBirthdayCampaignResponse> {
        // Provider.get() is called on every load. Malformed JSON or a missing required field
        // throws here, and invoke then returns null.
        val jsonString = giftManager.get().giftConfigJsonString
        val giftBirthdayCampaignsResponse = jsonConverter.decodeFromString<GiftBirthdayCampaignsResponse>(
            string = jsonString
        )
        return giftBirthdayCampaignsResponse.campaigns
    }

    /**
     * Maps the wire field remainingDays to the campaign's remainDays; the other fields pass
     * through unchanged.
     */
    private fun GiftBirthdayCampaignResponse.toCampaign(): GiftBirthdayCampaign {
        return GiftBirthdayCampaign(
            url = url,
            title = title,
            imageUrl = imageUrl,
            purposes = purposes,
            remainDays = remainingDays,
            logParameter = logParameter,
        )
    }

    /**
     * A missing "dialog_birthday_campaigns" key decodes to an empty list, so no campaign applies
     * and the result is null.
     */
    @Serializable
    private data class GiftBirthdayCampaignsResponse(
        @SerialName("dialog_birthday_campaigns")
        val campaigns: List<GiftBirthdayCampaignResponse> = emptyList(),
    )

    /**
     * Every field is required. One incomplete campaign entry fails decoding of the whole config.
     */
    @Serializable
    private data class GiftBirthdayCampaignResponse(
        val url: String,
        val title: String,
        @SerialName("image_url")
        val imageUrl: String,
        val purposes: List<String>,
        @SerialName("remaining_days")
        val remainingDays: Int,
        @SerialName("log_parameter")
        val logParameter: String,
    )
}
