package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import works.jubilee.timetree.ui.common.BindingViewHolder

sealed class EventDetailViewHolder<TBinding : androidx.viewbinding.ViewBinding>(
    private val context: Context,
    private val viewModel: OvenDetailEventFragmentViewModel,
    binding: TBinding
) :
  BindingViewHolder<TBinding>(binding) {

  abstract fun onBind(position: Int)

  open fun onUnbind() {
  }

  /**
   * These give subclasses read access to the private constructor values.
   */
  protected val context2 get() = context
  protected val viewModel2 get() = viewModel
}
