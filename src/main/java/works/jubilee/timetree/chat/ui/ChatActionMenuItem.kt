/*
 * Pairs each chat action menu entry with the drawable and string resource IDs that the menu shows
 * for it.
 */
package works.jubilee.timetree.chat.ui

import app.resources3.DrawableIds
import app.resources4.StringResources

enum class ChatActionMenuItem(
    val iconResourceId: Int,
    val stringResourceId: Int
) {
    COPY(DrawableIds.ic_copy_event, StringResources.chat_action_dialog_menu_copy),
    SHARE_TO_APP(DrawableIds.ic_share, StringResources.chat_action_dialog_menu_share_to_app),
    SAVE_IMAGE(DrawableIds.ic_save, StringResources.chat_action_dialog_menu_save_image)
}
