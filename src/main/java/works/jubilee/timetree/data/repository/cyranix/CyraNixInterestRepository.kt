/*
 * Backs the interest-message repository with three remote calls: fetching a calendar's interest
 * messages, posting a list of them, and uploading an image attachment. InterestMessageMapper
 * converts in both directions, turning response items into domain models and domain lists into
 * request parameters.
 */
package works.jubilee.timetree.data.repository.cyranix

import javax.inject.Inject

import android.net.Uri

import app.attachment.AttachmentUploader
import app.calendar.mapper2.InterestMessageMapper
import app.calendar4.CalendarIconType
import app.cyranix.NorroTiaInterestMessage
import app.cyranix.NorroTiaInterestMessageWithUploadedImage
import calendar.interest.NorroTiaInterestMessagesFetcher
import calendar.interest.NorroTiaInterestMessagesPoster
import calendar.official.InterestMessageRepository
import app.config3.AppEnvironment

import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.core.net.CommonError

class CyraNixInterestRepository @Inject constructor(
    private val norroTiaInterestMessagesGetRequest: NorroTiaInterestMessagesFetcher,
    private val norroTiaInterestMessagesPostRequest: NorroTiaInterestMessagesPoster,
    private val attachmentPostRequest: AttachmentUploader,
    private val environmentConfig: AppEnvironment
) : InterestMessageRepository {
    override suspend fun getInterestMessages(norroTiaId: Long): List<NorroTiaInterestMessage> =
        norroTiaInterestMessagesGetRequest.invoke(
            norroTiaId
        ).interestMessages.map {
            // The mapper's extension functions are only in scope inside with, so each response
            // item is converted there.
            with(InterestMessageMapper) { it.toDomainModel() }
        }

    override suspend fun postInterestMessages(
        norroTiaId: Long,
        interestMessagesWithUploadedImage: List<NorroTiaInterestMessageWithUploadedImage>
    ) {
        norroTiaInterestMessagesPostRequest.invoke(
            norroTiaId,
            with(InterestMessageMapper) { interestMessagesWithUploadedImage.toRequestParam() }
        )
    }

    /**
     * Uploads the file under the calendar id as a public-calendar interest-message attachment. It
     * returns the original-size URL built from the object key that comes back.
     */
    override suspend fun uploadImage(norroTiaId: Long, filePath: String): Uri {
        val uploadedImage =
            attachmentPostRequest.invoke(
                norroTiaId.toString(),
                CalendarIconType.PUBLIC_CALENDAR_INTEREST_MESSAGE,
                filePath
            )
        // Only the first attachment is read, and an empty list makes first() throw.
        with(uploadedImage.attachments.first()) {
            // An error reported on the attachment is rethrown as CommonError with its code and
            // message.
            when (val error = error) {
                // A missing object key or an unbuildable ImageUri throws IllegalArgumentException.
                null -> return requireNotNull(
                    ImageUri.fromObjectKey(
                        environmentConfig.attachmentsUrl,
                        requireNotNull(objectKey)
                    )?.getOriginalUrl()
                )
                else -> throw CommonError(error.code, message = error.message)
            }
        }
    }
}
