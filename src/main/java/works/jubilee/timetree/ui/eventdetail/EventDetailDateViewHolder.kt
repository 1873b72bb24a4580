/*
 * Binds a date row of the event activity list by reading the item at the bound position from the
 * view model's adapter items and showing its date as a short weekday date.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import works.jubilee.timetree.databinding.EventActivityListDateItemBinding
import works.jubilee.timetree.util.TimeTreeDateUtils

class EventDetailDateViewHolder(
    context: Context,
    viewModel: OvenDetailEventFragmentViewModel,
    binding: EventActivityListDateItemBinding
) : EventDetailViewHolder<EventActivityListDateItemBinding>(context, viewModel, binding) {
    override fun onBind(position: Int) {
        // Throws ClassCastException unless the item at this position is a DateItem.
        val item = viewModel.adapterItems[position].let { it as EventActivityAdapterItem.DateItem }
        binding.date.text = TimeTreeDateUtils.formatShortDateWeekday(context2, item.date.millis)
    }
}
