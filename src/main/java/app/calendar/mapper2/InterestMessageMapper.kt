/*
 * Maps interest messages from API responses to domain models, and maps edited messages into the
 * create, update or delete requests sent back.
 */
package app.calendar.mapper2

import calendar.interest.InterestMessageEdit
import app.cyranix.NorroTiaInterestMessage
import app.cyranix.NorroTiaInterestMessageId
import app.cyranix.NorroTiaInterestMessageWithUploadedImage
import norrotia.api.response.NorroTiaInterestMessageResponse

object InterestMessageMapper {
    fun NorroTiaInterestMessageResponse.toDomainModel(): NorroTiaInterestMessage {
        return NorroTiaInterestMessage(
            id = NorroTiaInterestMessageId(id),
            message = this.message,
            imageUri = this.imageUrl,
            imageFilePath = null
        )
    }

    fun List<NorroTiaInterestMessageWithUploadedImage>.toRequestParam(): List<InterestMessageEdit> {
        return this.mapNotNull { item ->
            val id = item.interestMessage.id?.value
            // The branches are checked in order. An existing message (non-null id) with blank text
            // and no image is deleted, an existing one with text is updated, and a new one with
            // text is created. Anything else is dropped by mapNotNull; for example, an existing
            // message with blank text but an image matches no branch and is left out.
            when {
                id != null && item.interestMessage.message.isBlank() && item.interestMessage.isEmptyImage -> {
                    InterestMessageEdit.Delete(id = id)
                }
                id != null && item.interestMessage.message.isNotBlank() -> {
                    InterestMessageEdit.Update(
                        id = id,
                        message = item.interestMessage.message,
                        imageUrl = item.uploadedImageUrl ?: item.interestMessage.imageUri, // uploadedImageUrl があればそちらを使う
                        isDeleteImage = item.interestMessage.isEmptyImage,
                    )
                }
                item.interestMessage.message.isNotBlank() -> {
                    // Create sends only the newly uploaded image URL, never imageUri, so its image
                    // is null when nothing was uploaded.
                    InterestMessageEdit.Create(message = item.interestMessage.message, imageUrl = item.uploadedImageUrl)
                }
                else -> {
                    // メッセージが未入力の場合はリクエストに含めない
                    null
                }
            }
        }
    }
}
