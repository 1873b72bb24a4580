/*
 * Holds one reaction emoji, how many times it was given, and whether it is selected.
 */
package works.jubilee.timetree.activities.ui.bottomsheet

import app.activities.ReactionEmoji

data class ReactionItemData(val content: ReactionEmoji, val count: Int, val isSelected: Boolean)
