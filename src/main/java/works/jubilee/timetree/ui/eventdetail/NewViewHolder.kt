/*
 * Binds the NewItem row by tinting both separator backgrounds and the message text with the view
 * model's base color.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import works.jubilee.timetree.databinding.ViewEventActivityListNewItemBinding

class NewViewHolder constructor(
        context: Context,
        viewModel: OvenDetailEventFragmentViewModel,
        binding: ViewEventActivityListNewItemBinding
) : EventItemViewHolder<ViewEventActivityListNewItemBinding>(context, viewModel, binding) {

    override fun onBind(position: Int) {
        // One filter instance is shared by both separators; SRC_ATOP paints the color over the
        // drawable's opaque pixels and keeps its shape.
        PorterDuffColorFilter(viewModel.baseColor, PorterDuff.Mode.SRC_ATOP).apply {
            binding.leftSeparator.background.colorFilter = this
            binding.rightSeparator.background.colorFilter = this
        }
        binding.message.setTextColor(viewModel.baseColor)
    }
}
