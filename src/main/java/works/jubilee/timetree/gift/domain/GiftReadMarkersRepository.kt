/*
 * Fetches gift read markers from the API, logs the raw response and decodes it into
 * GiftReadMarkers. Any failure is rethrown, and is logged first when it is a CommonError.
 */
package works.jubilee.timetree.gift.domain

import app.gift.GiftLogger
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.net.CommonError
import java.util.concurrent.CancellationException
import javax.inject.Inject

class GiftReadMarkersRepository @Inject constructor(
    private val requestService: GiftApi,
    private val giftLogger: GiftLogger,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {
    suspend operator fun invoke(): GiftReadMarkers = coroutineScope {
        try {
            requestService.getGiftReadMarkers().also {
                giftLogger.d("GetGiftReadMarkers(): response: " + it.toString(2))
            }.let {
                // Parsing runs on the computation dispatcher, so the calling dispatcher is not
                // held during the decode.
                withContext(appCoroutineDispatchers.computation) {
                    jsonConverter.decodeFromString<GiftReadMarkers>(it.toString())
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (e is CommonError) {
                giftLogger.e(
                    e,
                    "GetGiftReadMarkers(): ${e.errorCode.code}, ${e.errorCode.name}, ${e.message}"
                )
            }
            throw e
        }
    }
    companion object {
        /**
         * Ignoring unknown keys lets the response carry fields that GiftReadMarkers does not
         * declare without failing the decode.
         */
        private val jsonConverter = Json { ignoreUnknownKeys = true }
    }
}
