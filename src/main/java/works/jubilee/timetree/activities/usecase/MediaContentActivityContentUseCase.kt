/*
 * Loads the contents of one media-content activity, identified by calendar id and activity UUID,
 * and converts them into preview items.
 */
package works.jubilee.timetree.activities.usecase

import activities.request.GetMediaContentActivityContentRequest
import org.threeten.bp.ZoneId as ZoneId2
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import mediapreview.mapping.toMediaPreviewItemData
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData

class MediaContentActivityContentUseCase @Inject constructor(
    private val getMediaContentActivityContentRequest: GetMediaContentActivityContentRequest,
    private val zoneIdProvider: Provider<ZoneId2>
) : suspend (Long, UUID) -> List<MediaPreviewItemData> {

    override suspend operator fun invoke(calendarId: Long, activityUUID: UUID): List<MediaPreviewItemData> {
        val response = getMediaContentActivityContentRequest.invoke(calendarId, activityUUID)

        // The conversion receives the zone provider itself rather than a zone resolved here.
        return response.contents.toMediaPreviewItemData(zoneIdProvider)
    }
}
