package works.jubilee.timetree.features.album.domain

import app.domain.mediacontent.MediaContentDomainModel
import app.media.MediaContentEntity
import javax.inject.Inject
import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel as MediaContentSignature
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * Maps a stored media content to its domain model: the uploader is looked up among the calendar's
 * real users by user id (null when no longer a member) and the calendar's signature is attached.
 * The media type must be known; PagedAlbumMediaProvider drops the other rows before mapping.
 */
class MediaContentMapper @Inject constructor() {
    operator fun invoke(
        entity: MediaContentEntity,
        calendarUsersById: Map<Long, CalendarUserDomainModel.RealUser>,
        signature: MediaContentSignature?,
    ): MediaContentDomainModel = MediaContentDomainModel(
        id = entity.id,
        uuid = entity.uuid,
        calendarId = entity.calendarId,
        user = calendarUsersById[entity.userId],
        mediaType = checkNotNull(MediaContentDomainModel.MediaType.get(entity.mediaType)) { "unknown media type ${entity.mediaType}" },
        originalUrl = entity.originalUrl,
        thumbnailUrl = entity.thumbnailUrl,
        takenAt = entity.takenAt,
        locationLat = entity.locationLat,
        locationLon = entity.locationLon,
        uploadStatus = entity.uploadStatus,
        createdAt = entity.createdAt,
        updatedAt = entity.updatedAt,
        deactivatedAt = entity.deactivatedAt,
        signature = signature,
    )
}
