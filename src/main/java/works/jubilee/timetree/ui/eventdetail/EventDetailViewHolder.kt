/*
 * Base class for event detail view holders. Each subclass receives the context, view model and
 * binding, fills its row in onBind, and may override onUnbind, which does nothing by default.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import works.jubilee.timetree.ui.common.BindingViewHolder

sealed class EventDetailViewHolder<TBinding : androidx.viewbinding.ViewBinding>(
    protected val context: Context,
    protected val viewModel: OvenDetailEventFragmentViewModel,
    binding: TBinding
) :
  BindingViewHolder<TBinding>(binding) {

  abstract fun onBind(position: Int)

  open fun onUnbind() {
  }

  /**
   * The constructor values under the names some subclasses read.
   */
  protected val context2 get() = context
  protected val viewModel2 get() = viewModel
}
