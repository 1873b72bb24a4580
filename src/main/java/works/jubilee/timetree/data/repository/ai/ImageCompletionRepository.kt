/*
 * Turns an image into domain AiCompletionEvent objects by calling the remote data source, then
 * mapping each returned event with EventResponseMapper.
 */
package works.jubilee.timetree.data.repository.ai

import works.jubilee.timetree.domain.aicompletion.AiCompletionEvent
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.ZoneId

@Singleton
class ImageCompletionRepository @Inject constructor(
    private val remoteDataSource: ImageCompletionRemoteDataSource,
    private val completionEventToDomainModelMapper: EventResponseMapper,
) {
    suspend fun postAiImageCompletion(
        base64Image: String,
        firebaseInstanceId: String,
        lang: String,
        locale: Locale,
        timezone: ZoneId,
    ): List<AiCompletionEvent> {
        // Only lang goes to the server; locale is kept for the mapping step.
        val response = remoteDataSource.postAiImageCompletion(
            base64Image = base64Image,
            firebaseInstanceId = firebaseInstanceId,
            lang = lang,
            timezone = timezone,
        )

        // The same timezone sent to the server is passed to the mapper as systemZoneId; an empty
        // events list yields an empty result.
        return response.events.map { event ->
            completionEventToDomainModelMapper(
                response = event,
                systemZoneId = timezone,
                locale = locale,
            )
        }
    }
}
