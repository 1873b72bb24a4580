/*
 * Handles the result of a profile image upload. On success it sets the uploaded object key on the
 * user as an image badge and sends the profile update with the same listener.
 */
package works.jubilee.timetree.model

import apiresponse.AttachmentsCallback
import app.calendar4.BadgeKind
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.net.ResponseListener

class ImageUploadCallback(
    private val listener: ResponseListener?,
    private val user: CalendarUser,
    private val repository: CalendarUserRepository
) : AttachmentsCallback(listener) {

    override fun onSuccess(attachments: List<Attachment>): Boolean {
        // Only the first attachment is read; if it carries an error, that error goes to onFail and
        // the user is left unchanged.
        val attachment = attachments[0]
        if (attachment.error != null) {
            onFail(attachment.error!!)
            return true
        }
        user.badgeTypeId = BadgeKind.IMAGE.id
        user.badge = attachments[0].objectKey
        repository.createProfilePutRequest(user, listener)
        return true
    }
}
