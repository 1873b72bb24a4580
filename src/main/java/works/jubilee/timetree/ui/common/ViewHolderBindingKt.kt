/*
 * Gets a ViewHolder's binding by casting it to BindingViewHolder.
 */
package works.jubilee.timetree.ui.common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal val RecyclerView.ViewHolder.binding: ViewBinding
    get() = (this as BindingViewHolder<*>).binding
