/*
 * Wraps a RecyclerView row and binds it once, at construction, to the global menu list header
 * layout.
 */
package works.jubilee.timetree.ui.globalmenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.databinding.GlobalMenuListHeaderBinding

class GlobalMenuItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Exposed as a plain Java field; bind expects itemView to be inflated from that header layout.
     */
    @JvmField
    val binding: GlobalMenuListHeaderBinding = GlobalMenuListHeaderBinding.bind(itemView)
}
