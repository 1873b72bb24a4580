/*
 * Holds push messages in app-facing form as one sealed family, so handlers can branch over every
 * case with an exhaustive when. Each variant carries only the fields its kind needs, and all of
 * them share the pushAlert flag.
 */
package works.jubilee.timetree.application.push

import android.net.Uri
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import java.util.UUID

sealed class PushNotification {

    /**
     * Abstract, so every variant must supply it and callers can read it without checking the
     * subtype.
     */
    abstract val pushAlert: Boolean

    data class General(
        override val pushAlert: Boolean,
        val pushType: PushType,
        val title: String,
        val message: String,
        val userId: Long,
        val calendarId: Long,
        val eventId: String,
        val norroTiaId: Long,
        val publicEventId: Long,
        val channelId: Long,
    ) : PushNotification()

    /**
     * calendarUser is nullable, so consumers must handle an album creation that has no resolved
     * real user.
     */
    data class AlbumCreate(
        override val pushAlert: Boolean,
        val calendarId: Long,
        val title: String,
        val message: String,
        val calendarUser: CalendarUserDomainModel.RealUser?,
        val attachmentUrl: Uri,
    ) : PushNotification()

    data class AlbumDelete(
        override val pushAlert: Boolean,
        val calendarId: Long,
    ) : PushNotification()

    data class AlbumUploaded(
        override val pushAlert: Boolean,
        val calendarId: Long,
        val mediaContentUUID: UUID,
        val status: PushStatus,
    ) : PushNotification()

    /**
     * isEventDelete lets this one variant stand for both an update and a deletion of a public
     * event.
     */
    data class PublicEventUpdate(
        override val pushAlert: Boolean,
        val norroTiaId: Long,
        val norroTiaName: String,
        val isEventDelete: Boolean,
    ) : PushNotification()
}
