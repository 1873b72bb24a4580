/*
 * Shows one date row of the event activity list by reading the view model's adapter item at the
 * bound position and displaying its date as a short date with weekday.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import works.jubilee.timetree.databinding.EventActivityListDateItemBinding
import works.jubilee.timetree.util.DateTimeUtils

class EventActivityDateViewHolder(
    context: Context,
    viewModel: OvenDetailEventFragmentViewModel,
    binding: EventActivityListDateItemBinding
) : EventItemViewHolder<EventActivityListDateItemBinding>(context, viewModel, binding) {

    override fun onBind(position: Int) {
        // The adapter must only bind DateItem positions to this holder, since the cast throws for
        // any other item type.
        val item = viewModel.adapterItems[position] as EventActivityAdapterItem.DateItem
        binding.date.text = DateTimeUtils.formatShortDateWeekday(context, item.date.millis)
    }
}
