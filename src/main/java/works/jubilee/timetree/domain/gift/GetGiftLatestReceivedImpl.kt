/*
 * Loads the most recently received gift so it can be shown to the user, returning null when there
 * is nothing new or the load fails. invoke wraps loadLatestReceived, logs either the result or a
 * CommonError's code, and turns any other failure into null. loadLatestReceived fetches the raw
 * response on the network dispatcher and decodes it on the computation dispatcher. It drops a gift
 * not newer than the timestamp stored in GiftPreferences, then reads the calendar name and sender
 * on the database dispatcher to build GiftLatestReceived.
 */
package works.jubilee.timetree.domain.gift

import android.content.Context
import android.net.Uri

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

import app.gift.GiftLogger

import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.gift.domain.GiftApi
import works.jubilee.timetree.gift.domain.GiftLatestReceived
import works.jubilee.timetree.gift.domain.GiftPreferences
import works.jubilee.timetree.gift.domain.SuspendLatestReceivedLoader
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.util.GlideImageUtils
import works.jubilee.timetree.attendee.displayName

class GetGiftLatestReceivedImpl @Inject constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val requestService: GiftApi,
    private val giftLogger: GiftLogger,
    private val calendarRepository: CalendarRepository,
    private val calendarUserRepository: CalendarUserRepository,
    private val giftManager: GiftPreferences,
) : SuspendLatestReceivedLoader {

    @Suppress("DuplicatedCode")
    override suspend fun invoke(context: Context): GiftLatestReceived? = coroutineScope {
        // Only exceptions become a failed result; cancellation is passed on
        val result = try {
            Result.success(loadLatestReceived(context))
        } catch (throwable: CancellationException) {
            // Without this rethrow, the general Exception branch below would swallow cancellation
            // and the coroutine would keep running as if it had failed normally.
            throw throwable
        } catch (throwable: Exception) {
            Result.failure(throwable)
        }
        result.onSuccess {
            giftLogger.d("GetGiftLatestReceivedImpl(): result: $it")
        }.onFailure { throwable ->
            "GetGiftLatestReceivedImpl(): ".let { message ->
                if (throwable is CommonError) {
                    // Only CommonError failures are logged; any other exception still yields null
                    // but leaves no log entry.
                    giftLogger.e(
                        throwable,
                        message + "${throwable.errorCode.code}, ${throwable.errorCode.name}, ${throwable.message}"
                    )
                }
            }
        }.getOrNull()
    }

    /**
     * 直近で受け取ったギフトを読み込む。
     */
    private suspend fun loadLatestReceived(context: Context): GiftLatestReceived? {
        return withContext(appCoroutineDispatchers.network) {
            requestService.getGiftLatestReceived()
        }.also { response ->
            giftLogger.d("GetGiftLatestReceivedImpl(): response: ${response.toString(2)}")
        }.let { response ->
            withContext(appCoroutineDispatchers.computation) {
                // The response is turned back into text and parsed with the converter from the
                // companion object, so the typed classes below are what the rest of the method
                // uses.
                jsonConverter.decodeFromString(
                    GetGiftLatestReceivedResponse.serializer(),
                    response.toString()
                )
            }
        }.received?.takeIf {
            // The comparison is strict: with a stored timestamp of 1000, a gift stamped 1000 gives
            // null and one stamped 1001 goes on. A null received also ends here with null.
            it.timestamp > giftManager.timestampOfShownRecipientDialog
        }?.let { received ->
            val calendarDisplayName = withContext(appCoroutineDispatchers.database) {
                // await suspends until the Rx source emits; an error there propagates up to
                // invoke's catch and becomes null.
                calendarRepository.load(received.calendarId).await().getDisplayName(context)
            }
            val user = withContext(appCoroutineDispatchers.database) {
                // The sender is looked up within the same calendar as the gift, using both ids
                // from the response.
                calendarUserRepository.loadById(received.calendarId, received.userId).await()
            }
            GiftLatestReceived(
                messageCardUrl = Uri.parse(received.messageCardUrl),
                calendarName = calendarDisplayName,
                giftSenderId = user.id,
                giftSenderImageUrl = Uri.parse(
                    GlideImageUtils.getImageUrl(
                        user.badge,
                        true
                    )
                ),
                giftSenderName = user.displayName(context),
            )
        }
    }

    /**
     * received is nullable, so an explicit null in the JSON decodes cleanly and produces no gift.
     */
    @Serializable
    @Suppress("PropertyName")
    private data class GetGiftLatestReceivedResponse(val received: GiftLatestReceivedResponse?)

    /**
     * These fields have no defaults, so a gift object missing any of them fails decoding and
     * invoke returns null.
     */
    @Serializable
    @Suppress("PropertyName")
    private data class GiftLatestReceivedResponse(
        @SerialName("calendar_id") val calendarId: Long,
        @SerialName("send_calendar_user_id") val userId: Long,
        val timestamp: Long,
        @SerialName("message_card_url") val messageCardUrl: String,
    )

    companion object {
        /**
         * ignoreUnknownKeys lets the server add fields without breaking decoding of the ones
         * mapped above.
         */
        private val jsonConverter = Json {
            ignoreUnknownKeys = true
        }
    }

}
