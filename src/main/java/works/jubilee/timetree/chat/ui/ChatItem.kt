/*
 * Represents chat list entries as a sealed hierarchy: three item kinds wrap a chat domain model
 * plus an ownership flag and take their timestamp from that model's readTimestamp, while two
 * system kinds carry their own timestamp.
 */
package works.jubilee.timetree.chat.ui

import org.threeten.bp.LocalDate
import works.jubilee.timetree.domain.chat.model.ChatDomainModel
import works.jubilee.timetree.type.MicroTimestamp

sealed class ChatItem(
    open val timestamp: MicroTimestamp,
) {

    /**
     * Yields the wrapped model for comment, image and unknown items, and null for both system
     * items.
     */
    fun optChatDomainModel(): ChatDomainModel? {
        return when (this) {
            is CommentItem -> chatDomainModel
            is ImageItem -> chatDomainModel
            is UnknownItem -> chatDomainModel
            else -> null
        }
    }

    data class CommentItem(
        val chatDomainModel: ChatDomainModel.CommentType,
        val isOwner: Boolean,
    ) : ChatItem(chatDomainModel.readTimestamp)

    /**
     * 画像アイテム
     *
     * @property isOwner 自分が送ったか、false の場合は受け取った画像アイテム
     */
    data class ImageItem(
        val chatDomainModel: ChatDomainModel.ImageType,
        val isOwner: Boolean,
    ) : ChatItem(chatDomainModel.readTimestamp)

    data class UnknownItem(
        val chatDomainModel: ChatDomainModel.UnknownType,
        val isOwner: Boolean,
    ) : ChatItem(chatDomainModel.readTimestamp)

    /**
     * Overriding timestamp makes it a constructor property, so equals, hashCode and copy include
     * it.
     */
    data class SystemDateItem(
        override val timestamp: MicroTimestamp,
        val localDate: LocalDate,
    ) : ChatItem(timestamp)

    data class SystemNewItem(
        override val timestamp: MicroTimestamp,
    ) : ChatItem(timestamp)
}
