/*
 * Bundles a paging stream of media content entities with a list of real calendar users and a media
 * contents signature that may be null.
 */
package works.jubilee.timetree.features.album.domain

import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel as MediaContentSignature
import app.media.MediaContentEntity
import androidx.paging.PagingData
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal data class DataSource(
    val pagingData: PagingData<MediaContentEntity>,
    val calendarUsers: List<CalendarUserDomainModel.RealUser>,
    val mediaContentsSignature: MediaContentSignature?
)
