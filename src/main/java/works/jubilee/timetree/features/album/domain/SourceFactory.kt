/*
 * Packs the latest entities, calendar users and nullable signature into one Source, used as
 * AlbumMediaContentsFlow's combine transform.
 */
package works.jubilee.timetree.features.album.domain

import app.media.MediaContentEntity
import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal fun mergeSource(
    entities: List<MediaContentEntity>,
    calendarUsers: List<CalendarUserDomainModel.RealUser>,
    mediaContentsSignature: MediaContentSignatureDomainModel?,
): Source {
    return Source(entities, calendarUsers, mediaContentsSignature)
}
