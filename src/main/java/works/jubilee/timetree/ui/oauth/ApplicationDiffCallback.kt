/*
 * Tells DiffUtil how two lists of authorized apps differ: rows are matched by id, then the matched
 * items are compared with equals.
 */
package works.jubilee.timetree.ui.oauth

import androidx.recyclerview.widget.DiffUtil
import app.oauth.AuthorizedOAuthApp

internal class ApplicationDiffCallback(
    private val oldItems: List<AuthorizedOAuthApp>,
    private val newItems: List<AuthorizedOAuthApp>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemsPos: Int, newItemsPos: Int): Boolean {
        return oldItems[oldItemsPos].id == newItems[newItemsPos].id
    }

    /**
     * DiffUtil only asks this for pairs already matched by id, so a changed field counts as a
     * change to that row, not a removal and insertion.
     */
    override fun areContentsTheSame(oldItemsPos: Int, newItemsPos: Int): Boolean {
        return oldItems[oldItemsPos] == newItems[newItemsPos]
    }
}
