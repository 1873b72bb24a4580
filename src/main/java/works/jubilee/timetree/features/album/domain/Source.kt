/*
 * Groups media content entities, real calendar users and a nullable media contents signature into
 * one data class with value equality and copy.
 */
package works.jubilee.timetree.features.album.domain

import app.media.MediaContentEntity
import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel as MediaContentSignature
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal data class Source(
    val entities: List<MediaContentEntity>,
    val calendarUsers: List<CalendarUserDomainModel.RealUser>,
    val mediaContentsSignature: MediaContentSignature?,
)
