/*
 * Lets any RecyclerView holder expose its view binding by casting it to BindingViewHolder.
 */
package works.jubilee.timetree.ui.common

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import works.jubilee.timetree.ui.common.BindingViewHolder

/**
 * Throws ClassCastException for any holder that is not a BindingViewHolder.
 */
val RecyclerView.ViewHolder.binding: ViewBinding
    get() = (this as BindingViewHolder<*>).binding
