/*
 * Picks the memorial-day campaign dialog to show for a calendar, or null when none applies. invoke
 * loads the calendar, then decodes the campaign list from the JSON string kept in gift preferences
 * on the computation dispatcher. It keeps campaigns whose time window contains the current time
 * and drops those already marked as shown. It returns the first remaining campaign whose purposes
 * are empty or include the calendar's purpose.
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
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.gift.domain.GiftMemorialDayEventCampaignForDialog
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.domain.SuspendMemorialDayCampaignLoader
import works.jubilee.timetree.repository.calendar.CalendarRepository

internal class GetGiftMemorialDayDialogCampaignImpl @Inject constructor(
    private val calendarRepository: CalendarRepository,
    private val giftManager: GiftPreferences,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) : SuspendMemorialDayCampaignLoader {

    // Parses the campaigns from the gift config JSON; any parse failure yields null.
    private suspend fun parseCampaigns(calendarId: Long): List<GiftMemorialDayEventCampaignForDialog>? {
        return try {
            // Decoding runs on the computation dispatcher, not on the caller's dispatcher.
            withContext(appCoroutineDispatchers.computation) {
                val giftConfig =
                    jsonConverter.decodeFromString<GiftConfigResponse>(giftManager.giftConfigJsonString)
                val campaigns = giftConfig.campaigns
                // A config without the campaigns key yields null here, just as a parse failure
                // does.
                campaigns?.map {
                    GiftMemorialDayEventCampaignForDialog(
                        title = it.title,
                        url = it.url,
                        imageUrl = it.imageUrl,
                        from = it.from,
                        to = it.to,
                        purposes = it.purposes,
                        logParameter = it.logParameter
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stays cancelled; without this catch the
            // generic handler below would turn it into a null result.
            throw e
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun invoke(
        calendarId: Long,
        currentTime: org.threeten.bp.Instant
    ): GiftMemorialDayEventCampaignForDialog? =
        coroutineScope {
            // The calendar loads before parsing, so a failed load throws out of invoke even when
            // the config is empty.
            val calendar: OvenCalendar = calendarRepository.load(calendarId).await()
            val campaigns =
                parseCampaigns(calendarId = calendarId) ?: return@coroutineScope null
            val timeMilli = currentTime.toEpochMilli()
            campaigns.filter {
                // Both bounds are inclusive epoch millis: with from=1000 and to=2000, a time of
                // 2000 matches and 2001 does not.
                it.from <= timeMilli && timeMilli <= it.to
            }.filterNot {
                giftManager.isGiftMemorialDayEventCampaignDialogShown(it.logParameter)
            }.firstOrNull {
                it.purposes.isEmpty() || it.purposes.contains(calendar.purpose)
            }
        }

    /**
     * Every field is non-null with no default, so one incomplete campaign fails the whole parse.
     */
    @Serializable
    private data class DialogMemorialDayCampaignsResponse(
        val title: String,
        val url: String,
        @SerialName("image_url")
        val imageUrl: String,
        val from: Long,
        val to: Long,
        val purposes: List<String>,
        @SerialName("log_parameter")
        val logParameter: String
    )

    @Serializable
    private data class GiftConfigResponse(
        @SerialName("dialog_memorialday_campaigns")
        val campaigns: List<DialogMemorialDayCampaignsResponse>?
    )

    companion object {
        /**
         * Unknown keys are skipped, so the config may carry fields not modelled here.
         */
        private val jsonConverter = Json {
            ignoreUnknownKeys = true
        }
    }
}
