/*
 * Converts a stored chat message entity into its domain model, copying only the timestamp and user
 * id.
 */
package works.jubilee.timetree.data.repository.chat

import app.calendar.entity.ChatMessageEntity
import works.jubilee.timetree.domain.chat.model.ChatMessageDomainModel

fun ChatMessageEntity.toChatMessageDomainModel(): ChatMessageDomainModel =
    ChatMessageDomainModel(
        timestamp = timestamp,
        userId = userId,
    )
