/*
 * Uploads each interest message's image, pairs the message with its uploaded URL, then posts the
 * whole list in one call. Uploads run one after another in list order, and an exception from any
 * upload propagates before anything is posted.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import app.cyranix.NorroTiaInterestMessage
import app.cyranix.NorroTiaInterestMessageWithUploadedImage
import calendar.official.InterestMessageRepository
import javax.inject.Inject

class UploadInterestMessagesUseCase @Inject constructor(
    private val norroTiaInterestMessageRepository: InterestMessageRepository,
) {
    suspend operator fun invoke(
        norroTiaId: Long,
        interestMessages: List<NorroTiaInterestMessage>,
    ) {
        val posts = interestMessages.map {
            NorroTiaInterestMessageWithUploadedImage(
                interestMessage = it,
                uploadedImageUrl = if (it.imageFilePath != null) {
                    norroTiaInterestMessageRepository.uploadImage(
                        norroTiaId = norroTiaId,
                        filePath = it.imageFilePath,
                    )
                } else {
                    null
                },
            )
        }

        norroTiaInterestMessageRepository.postInterestMessages(
            norroTiaId = norroTiaId,
            interestMessagesWithUploadedImage = posts,
        )
    }
}
