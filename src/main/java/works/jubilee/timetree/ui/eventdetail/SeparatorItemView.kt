/*
 * Colors a separator row in the view model's base color: both side lines' backgrounds are tinted
 * with an SRC_ATOP filter, which keeps their shapes, and the message text takes the same color.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import works.jubilee.timetree.databinding.EventActivityListNewItemBinding

class SeparatorItemView(
  context: Context,
  viewModel: OvenDetailEventFragmentViewModel,
  binding: EventActivityListNewItemBinding
) : EventDetailViewHolder<EventActivityListNewItemBinding>(context, viewModel, binding) {

  override fun onBind(position: Int) {
    val colorFilter = PorterDuffColorFilter(viewModel.baseColor, PorterDuff.Mode.SRC_ATOP)
    binding.leftSeparator.background.colorFilter = colorFilter
    binding.rightSeparator.background.colorFilter = colorFilter
    binding.message.setTextColor(viewModel.baseColor)
  }
}
