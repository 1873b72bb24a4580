/*
 * Maps a decoded push payload and its alert flag to the matching PushNotification variant, chosen
 * by which PushMessageExtras case arrives. General payloads fill absent fields with defaults
 * (empty text, zero ids, the app name as title). Album-create payloads also load the sender's
 * calendar membership from the repository, which is why the call suspends.
 */
package works.jubilee.timetree.application.push

import android.content.Context
import calendaruser.CalendarUserRepository
import app.resources.AppStrings
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import javax.inject.Inject

/**
 * Implements the suspend function type itself, so it can be injected and called like a plain
 * lambda.
 */
class PushNotificationMapper @Inject constructor(
    private val context: Context,
    private val calendarUserRepository: CalendarUserRepository,
) : suspend (Boolean, PushMessageExtras) -> PushNotification {
    override suspend operator fun invoke(pushAlert: Boolean, extras: PushMessageExtras): PushNotification {
        // Read once per call but used only as the General fallback title; the AlbumCreate branch
        // shadows it with its own title.
        val title = context.getString(AppStrings.app_name)
        return when (extras) {
            is PushMessageExtras.General -> PushNotification.General(
                pushAlert = pushAlert,
                pushType = extras.pushType,
                title = extras.title ?: title,
                message = extras.message ?: "",
                userId = extras.userId ?: 0L,
                calendarId = extras.calendarId ?: 0L,
                eventId = extras.eventId ?: "",
                norroTiaId = extras.norroTiaId ?: 0L,
                publicEventId = extras.publicEventId ?: 0L,
                channelId = extras.channelId ?: 0L,
            )
            is PushMessageExtras.AlbumCreate -> {
                val calendarId = extras.calendarId
                val title = extras.title
                val message = extras.message
                // first() throws if attachmentUrls is empty, so an album-create payload needs at
                // least one attachment.
                val uri = extras.attachmentUrls.first()
                // The cast throws ClassCastException unless the repository returns a RealUser for
                // this calendar and user.
                val calendarUser =
                    calendarUserRepository.loadDomainModelByCalendarIdAndUserId(
                        extras.calendarId,
                        extras.userId
                    ) as CalendarUserDomainModel.RealUser

                PushNotification.AlbumCreate(
                    pushAlert = pushAlert,
                    calendarId = calendarId,
                    title = title,
                    message = message,
                    calendarUser = calendarUser,
                    attachmentUrl = uri
                )
            }
            is PushMessageExtras.AlbumDelete -> PushNotification.AlbumDelete(
                pushAlert = pushAlert,
                calendarId = extras.calendarId
            )
            is PushMessageExtras.AlbumUploaded -> PushNotification.AlbumUploaded(
                pushAlert = pushAlert,
                calendarId = extras.calendarId,
                mediaContentUUID = extras.mediaContentUUID,
                status = extras.status
            )
            is PushMessageExtras.PublicEventUpdate -> PushNotification.PublicEventUpdate(
                pushAlert = pushAlert,
                norroTiaId = extras.norroTiaId,
                norroTiaName = extras.norroTiaName,
                isEventDelete = extras.isEventDelete,
            )
        }
    }
}
