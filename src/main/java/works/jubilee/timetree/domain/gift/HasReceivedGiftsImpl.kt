/*
 * Reports whether a gift has been received. It fetches the latest-received record on the network
 * dispatcher, decodes it on the computation dispatcher, and returns true only when "received"
 * decodes to a non-null object. Any exception other than cancellation yields false.
 */
package works.jubilee.timetree.domain.gift

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONObject
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.gift.domain.GiftApi
import works.jubilee.timetree.gift.domain.GiftFlagProvider

internal class HasReceivedGiftsImpl @Inject internal constructor(
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val requestService: GiftApi,
) : GiftFlagProvider {

    companion object {
        /**
         * Unknown keys are ignored so extra response fields don't make decoding throw, which would
         * otherwise turn a valid reply into false.
         */
        private val jsonConverter = Json {
            ignoreUnknownKeys = true
        }
    }

    override suspend operator fun invoke() = coroutineScope {
        try {
            val json = withContext(appCoroutineDispatchers.network) {
                requestService.getGiftLatestReceived()
            }

            val response = withContext(appCoroutineDispatchers.computation) {
                // If received is present, all four of its fields must decode, or the whole call
                // yields false.
                jsonConverter.decodeFromString<GetGiftLatestReceivedResponse>(json.toString())
            }
            response.received != null
        } catch (e: Exception) {
            // キャンセル以外の例外は握りつぶして false を返す
            e.takeIf { it is CancellationException }?.let { throw it }
            false
        }
    }

    @Serializable
    private data class GetGiftLatestReceivedResponse(
        @SerialName("received")
        val received: GiftLatestReceivedResponse?,
    )

    @Serializable
    private data class GiftLatestReceivedResponse(
        @SerialName("calendar_id")
        val calendarId: Long,
        @SerialName("send_calendar_user_id")
        val userId: Long,
        @SerialName("timestamp")
        val timestamp: Long,
        @SerialName("message_card_url")
        val messageCardUrl: String,
    )
}
