/*
 * Converts one media item from the server's media-contents response into the MediaContentEntity
 * that SyncAlbumWorker upserts into the local database, one call per item.
 */
package works.jubilee.timetree.features.album.worker

import app.media.MediaContentEntity
import app.calendar4.UploadStatus
import works.jubilee.timetree.features.album.data.MediaContentsResponse

internal object MediaContentMapper {
    /**
     * Every item comes from the server, so uploadStatus is always UPLOADED. The response's url is
     * stored as originalUrl.
     */
    fun toMediaContent(item: MediaContentsResponse.MediaContent): MediaContentEntity {
        // The remaining fields are copied one to one under the same names, so a field added to the
        // response reaches the entity only if it is also passed here.
        return MediaContentEntity(
            id = item.id,
            calendarId = item.calendarId,
            uuid = item.uuid,
            userId = item.userId,
            mediaType = item.mediaType,
            mediaId = item.mediaId,
            originalUrl = item.url,
            originalWidth = item.width,
            originalHeight = item.height,
            thumbnailUrl = item.thumbnailUrl,
            takenAt = item.takenAt,
            locationLat = item.locationLat,
            locationLon = item.locationLon,
            uploadStatus = UploadStatus.UPLOADED,
            createdAt = item.createdAt,
            updatedAt = item.updatedAt,
            deactivatedAt = item.deactivatedAt,
        )
    }
}
