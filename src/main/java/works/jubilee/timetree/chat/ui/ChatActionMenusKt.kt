/*
 * Picks the action menus for a chat message by type: comments get copy and share, images get save
 * and share, and any other type gets an empty list.
 */
package works.jubilee.timetree.chat.ui

import works.jubilee.timetree.domain.chat.model.ChatDomainModel

internal fun ChatDomainModel.actionMenusFor() =
    when (this) {
        is ChatDomainModel.CommentType -> {
            listOf(ChatActionMenuItem.COPY, ChatActionMenuItem.SHARE_TO_APP)
        }

        is ChatDomainModel.ImageType -> {
            listOf(ChatActionMenuItem.SAVE_IMAGE, ChatActionMenuItem.SHARE_TO_APP)
        }

        else -> listOf()
    }
