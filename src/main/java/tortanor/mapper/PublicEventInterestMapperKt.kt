package tortanor.mapper

import app.cyranix.NorroTiaInterestMessage
import app.cyranix.NorroTiaInterestMessageId
import app.norrotia.model.PublicEventInterestMessageWithCount
import publicevent.response.PublicEventInterestedResponse

fun PublicEventInterestedResponse.toDomainModel(): PublicEventInterestMessageWithCount {
  return PublicEventInterestMessageWithCount(
    count = publicEvent.interestedCount,
    interestMessage =
    norroTiaInterestMessage?.let {
      // Built only when the response has an interest message; otherwise only the count is carried.
      // The last argument is always null.
      NorroTiaInterestMessage(
        id = NorroTiaInterestMessageId(
          it.id
        )
        ,
        message = it.message, imageUrl = it.imageUrl, null
      )
    }
  )
}
