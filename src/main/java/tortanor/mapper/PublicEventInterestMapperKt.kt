package tortanor.mapper

import app.cyranix.NorroTiaInterestMessage
import app.cyranix.NorroTiaInterestMessageId
import app.norrotia.model.PublicEventInterestMessageWithCount
import publicevent.response.PublicEventInterestedResponse

fun PublicEventInterestedResponse.toDomainModel(): PublicEventInterestMessageWithCount {
  return PublicEventInterestMessageWithCount(
    interestCount = publicEvent.interestedCount,
    interestMessage =
    norroTiaInterestMessage?.let {
      // Built only when the response has an interest message; otherwise only the count is carried.
      // The local image file path is always null.
      NorroTiaInterestMessage(
        id = NorroTiaInterestMessageId(
          it.id
        )
        ,
        message = it.message, imageUri = it.imageUrl, imageFilePath = null
      )
    }
  )
}
