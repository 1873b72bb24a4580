/*
 * Loads the related-info items for one event and category as domain RelatedInfoItem values. With
 * USE_MOCK set, invoke waits one second on the IO dispatcher and returns mockList. Otherwise
 * loadRelatedInfo builds the endpoint request and gives it a 15-second read timeout. It runs the
 * request through NetworkRequester with the response type, casts the result, and maps it through
 * EventRelatedInfoMapper. Any failure is logged with Timber and rethrown to the caller, while
 * cancellation skips the logging.
 */
package works.jubilee.timetree.features.eventuiassist.net.request

import api.endpoints.ApiEndpoint
import features.eventrelatedinfo.EventRelatedInfoMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestOptions
import works.jubilee.timetree.eventuiassist.domain.RelatedInfoItem
import works.jubilee.timetree.features.eventuiassist.net.model.GetEventRelatedInfoForAiAssistResponse

class RelatedInfoRepository @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val endpoint: ApiEndpoint,
    private val domainMapper: EventRelatedInfoMapper,
) {

    suspend operator fun invoke(
        calendarId: Long,
        eventId: String,
        category: String,
    ): List<RelatedInfoItem> {
        if (USE_MOCK) {
            return withContext(Dispatchers.IO) {
                delay(1000L)
                mockList
            }
        }
        return loadRelatedInfo(
            calendarId = calendarId,
            eventId = eventId,
            category = category,
        )
    }

    private suspend fun loadRelatedInfo(
        calendarId: Long,
        eventId: String,
        category: String,
    ): List<RelatedInfoItem> {
        // Failures are logged and then rethrown; cancellation is propagated untouched
        val result = try {
            val request = endpoint.fetchCategoryEventRelatedInfoForAiAssist(
                calendarId = calendarId,
                eventId = eventId,
                category = category,
            )
            val apiRequest = ApiRequest.request(
                request,
                requestOptions = RequestOptions(readTimeout = 15.toDuration(DurationUnit.SECONDS)),
            )
            // The full Kotlin type is passed to the requester alongside the request.
            val responseType = typeOf<GetEventRelatedInfoForAiAssistResponse>()
            // The result is cast to the response type. A mismatch throws ClassCastException, which
            // the generic catch below logs and rethrows.
            val response = networkRequester.request(
                apiRequest,
                null,
                responseType,
            ) as GetEventRelatedInfoForAiAssistResponse
            Result.success(mapResponse(response))
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown before the generic catch, so it is neither
            // wrapped nor logged. This java.util.concurrent type is the same class
            // kotlinx.coroutines uses for cancellation.
            throw e
        } catch (e: Exception) {
            // Only Exception subclasses are wrapped; an Error escapes the try without being
            // logged.
            Result.failure(e)
        }
        // Logs only when the result is a failure; a success skips this line.
        result.exceptionOrNull()?.let { Timber.e(it) }
        // Rethrows the exception wrapped above, so callers see the original failure after it has
        // been logged.
        return result.getOrThrow()
    }

    private fun mapResponse(response: GetEventRelatedInfoForAiAssistResponse): List<RelatedInfoItem> {
        return domainMapper(response)
    }

    companion object {
        internal var USE_MOCK: Boolean = false

        /**
         * A single Checklist built from eight placeholder strings, returned by invoke when
         * USE_MOCK is true.
         */
        internal val mockList: List<RelatedInfoItem.Checklist> = listOf(
            RelatedInfoItem.Checklist.createFrom(
                listOf(
                    "Item 1",
                    "Item 2",
                    "Item 3",
                    "Item 4",
                    "Item 5",
                    "Item 6",
                    "Item 7",
                    "Item 8",
                ),
            ),
        )
    }
}
