package works.jubilee.timetree.features.album.domain

import app.media.MediaContentEntity
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.ZoneId
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.core.datetime.EventDateFormatter
import works.jubilee.timetree.core.datetime.toLocalDateTime
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel as MediaContentSignature
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.album.ui.appendSignature

/**
 * Maps a stored album photo to a preview page: the signed original image, the uploader's name as
 * the title (empty when the uploader left the calendar) and the taken-at time as the description;
 * the extras carry what the album preview reads back (calendar, uuid, taken-at, upload status).
 */
class MediaPreviewItemMapper @Inject constructor(
    private val dateTimeFormatter: EventDateFormatter,
    private val localeManager: LocaleManager,
    private val zoneIdProvider: Provider<ZoneId>,
) {
    operator fun invoke(
        signature: MediaContentSignature?,
        entity: MediaContentEntity,
        calendarUsersById: Map<Long, CalendarUserDomainModel.RealUser>,
    ): MediaPreviewItemData {
        val takenAt = entity.takenAt.toLocalDateTime(zoneIdProvider.get())
        return MediaPreviewItemData(
            url = signature?.let { entity.originalUrl.appendSignature(it) } ?: entity.originalUrl,
            title = calendarUsersById[entity.userId]?.name.orEmpty(),
            description = dateTimeFormatter.format(takenAt, localeManager.currentLocale, DateSkeleton.DATE_TIME_WEEKDAY_SKELETON),
        ).withExtra(
            takenAtLocalDateTime = takenAt,
            calendarId = entity.calendarId,
            uuid = entity.uuid,
            uploadStatus = entity.uploadStatus,
        )
    }
}
