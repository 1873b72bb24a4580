package works.jubilee.timetree.ui.common

import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Wraps a ViewBinding, using its root as the item view, and has a slot for a TextWatcher tied to
 * it.
 */
open class BindingViewHolder<T : ViewBinding>(val binding: T) :
    RecyclerView.ViewHolder(binding.root) {
    var currentTextWatcher: TextWatcher? = null
}
