/*
 * One reaction chip's content, count and whether it is selected.
 */
package works.jubilee.timetree.activities.ui.reactions

import app.activities.ReactionEmoji as ReactionContent

data class ReactionItemData(
    val content: ReactionContent,
    val count: Int,
    val isSelected: Boolean,
)
