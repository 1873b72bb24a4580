/*
 * Maps chat domain models to ChatItems, flagging items posted by the current user.
 */
package works.jubilee.timetree.chat.ui

import works.jubilee.timetree.chat.ui.ChatMainViewModel.State
import works.jubilee.timetree.domain.chat.model.ChatDomainModel

internal class MapToChatItem(private val state: State) :
  suspend (ChatDomainModel) -> ChatItem {
  override suspend fun invoke(model: ChatDomainModel): ChatItem {
    // Compared per item against the state captured at construction.
    val mine = model.userId == state.userId
    // Only comment, image and unknown types map; any other subtype throws IllegalStateException.
    return when (model) {
      is ChatDomainModel.CommentType -> ChatItem.CommentItem(model, mine)

      is ChatDomainModel.ImageType -> ChatItem.ImageItem(model, mine)

      is ChatDomainModel.UnknownType -> ChatItem.UnknownItem(model, mine)

      else -> error("unsupported type")
    }
  }
}
