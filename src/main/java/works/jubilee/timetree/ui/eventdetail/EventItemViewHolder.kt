/*
 * Sealed base for event view holders that adds the context and view model to the binding; onBind
 * is required, and onUnbind does nothing by default.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import androidx.viewbinding.ViewBinding
import works.jubilee.timetree.ui.common.BindingViewHolder

sealed class EventItemViewHolder<TBinding : ViewBinding>(
        protected val context: Context,
        protected val viewModel: OvenDetailEventFragmentViewModel,
        binding: TBinding
) : BindingViewHolder<TBinding>(binding) {
    abstract fun onBind(position: Int)
    open fun onUnbind() {}
}
