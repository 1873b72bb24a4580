/*
 * Converts a chat calendar user from the app layer into the domain model, resolving its raw type
 * with UserType.fromId and carrying imageUri over as imageUrl.
 */
package works.jubilee.timetree.data.repository.chat2

import app.calendar.entity.ChatMessageEntity.UserType
import works.jubilee.timetree.data.app.chat.model.entity.AppChatCalendarUser
import works.jubilee.timetree.domain.chat.model.ChatCalendarUserDomainModel

fun AppChatCalendarUser.toChatCalendarUserDomainModel(): ChatCalendarUserDomainModel {
    return ChatCalendarUserDomainModel(
        id = id,
        type = UserType.fromId(type),
        calendarId = calendarId,
        name = name,
        imageUrl = imageUri
    )
}
