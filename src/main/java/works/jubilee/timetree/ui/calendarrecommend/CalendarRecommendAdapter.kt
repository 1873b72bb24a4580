/*
 * Shows recommended calendars in a RecyclerView, with a header row above them and a row for
 * creating a new calendar below them. Callers pass plain CalendarRecommend values to
 * submitCalendarRecommendList, which wraps them into list items and hands them to ListAdapter for
 * diffing with CalendarRecommendDiffCallback. getItemViewType maps each item to a view-type
 * constant, and onCreateViewHolder and onBindViewHolder use that constant to inflate and fill the
 * matching holder. Taps on rows call calendarRecommendAction or createNewCalendarAction, which the
 * caller assigns; both do nothing by default.
 */
package works.jubilee.timetree.ui.calendarrecommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resources4.StringResources
import works.jubilee.timetree.databinding.CalendarRecommendItemBinding
import works.jubilee.timetree.databinding.GlobalCalendarCreateButtonBinding
import works.jubilee.timetree.databinding.GlobalMenuListHeaderBinding
import works.jubilee.timetree.repository.calendarrecommend.CalendarRecommend
import works.jubilee.timetree.ui.globalmenu.GlobalMenuItemViewHolder

class CalendarRecommendAdapter : ListAdapter<CalendarRecommendAdapter.CalendarRecommendListItem, RecyclerView.ViewHolder>(CalendarRecommendDiffCallback()) {

    /**
     * The click listener reads this property when the tap happens, not when the row is bound, so
     * assigning a new lambda later also affects rows already on screen.
     */
    var calendarRecommendAction: (CalendarRecommend) -> Unit = {}
    var createNewCalendarAction: () -> Unit = {}

    /**
     * The else branch can be reached because CalendarRecommendListItem is a plain interface, not a
     * sealed one, so other implementations compile.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is CalendarRecommendListItem.HeaderItem -> VIEW_TYPE_HEADER
        is CalendarRecommendListItem.CalendarRecommendItem -> VIEW_TYPE_CALENDAR_RECOMMEND
        is CalendarRecommendListItem.NewCalendarItem -> VIEW_TYPE_NEW_CALENDAR
        else -> throw IllegalStateException("Invalid item : $item")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> GlobalMenuItemViewHolder(GlobalMenuListHeaderBinding.inflate(inflater, parent, false).root)
            VIEW_TYPE_CALENDAR_RECOMMEND -> CalendarRecommendViewHolder(
                CalendarRecommendItemBinding.inflate(
                    inflater,
                    parent,
                    false,
                ),
            )
            VIEW_TYPE_NEW_CALENDAR -> NewCalendarViewHolder(
                GlobalCalendarCreateButtonBinding.inflate(
                    inflater,
                    parent,
                    false,
                ),
            )
            else -> throw IllegalStateException("Invalid view type : $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the item at this position, not taken from the holder.
        // The bind helpers cast the holder and return quietly if it does not match.
        when (val viewType = getItemViewType(position)) {
            VIEW_TYPE_HEADER -> bindHeader(holder = holder)
            VIEW_TYPE_CALENDAR_RECOMMEND -> bindCalendarRecommendItem(holder = holder, position = position)
            VIEW_TYPE_NEW_CALENDAR -> bindNewCalendar(holder = holder)
            else -> throw IllegalStateException("Invalid view type : $viewType")
        }
    }

    private fun bindHeader(holder: RecyclerView.ViewHolder) {
        // The header reuses the global menu header layout. Its action button is hidden and only
        // the label is filled in.
        val viewHolder = holder as? GlobalMenuItemViewHolder ?: return
        viewHolder.binding.actionButton.isVisible = false
        viewHolder.binding.label.text = holder.itemView.context.getString(StringResources.calendar_recommend)
    }

    private fun bindCalendarRecommendItem(holder: RecyclerView.ViewHolder, position: Int) {
        val calendarRecommend =
            (getItem(position) as? CalendarRecommendListItem.CalendarRecommendItem)?.calendarRecommend ?: return
        val viewHolder = holder as? CalendarRecommendViewHolder ?: return
        viewHolder.binding.calendarRecommend = calendarRecommend
        // The listener is set again on every bind and replaces the old one, so a recycled row
        // reports the item it shows now.
        viewHolder.itemView.setOnClickListener { onCalendarRecommendClick(calendarRecommend, it) }
    }

    private fun bindNewCalendar(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as? NewCalendarViewHolder ?: return
        viewHolder.itemView.setOnClickListener {
            onNewCalendarClick(it)
        }
    }

    private fun onCalendarRecommendClick(calendarRecommend: CalendarRecommend, view: View) {
        calendarRecommendAction(calendarRecommend)
    }

    private fun onNewCalendarClick(view: View) {
        createNewCalendarAction()
    }

    /**
     * An empty list gives [NewCalendarItem] only, with no header. Two recommendations A and B give
     * [HeaderItem, Item(A), Item(B), NewCalendarItem], which is four rows.
     */
    fun submitCalendarRecommendList(calendarRecommendList: List<CalendarRecommend>) {
        submitList(
            if (calendarRecommendList.isEmpty()) {
                listOf(
                    CalendarRecommendListItem.NewCalendarItem,
                )
            } else {
                (
                    listOf(CalendarRecommendListItem.HeaderItem) +
                        calendarRecommendList.map { CalendarRecommendListItem.CalendarRecommendItem(calendarRecommend = it) } +
                        CalendarRecommendListItem.NewCalendarItem
                    )
            },
        )
    }

    private class CalendarRecommendViewHolder(
        val binding: CalendarRecommendItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * CalendarRecommendItem is a data class, so two instances are equal when their
     * calendarRecommend values are equal. HeaderItem and NewCalendarItem are singletons.
     */
    interface CalendarRecommendListItem {
        data class CalendarRecommendItem(
            val calendarRecommend: CalendarRecommend,
        ) : CalendarRecommendListItem

        object HeaderItem : CalendarRecommendListItem

        object NewCalendarItem : CalendarRecommendListItem
    }

    private class CalendarRecommendDiffCallback : DiffUtil.ItemCallback<CalendarRecommendListItem>() {
        /**
         * Returns true only when both items are recommendation items holding equal
         * calendarRecommend values. Header and new-calendar rows never match, so DiffUtil treats
         * them as removed and inserted again on each submit.
         */
        override fun areItemsTheSame(
            oldItem: CalendarRecommendListItem,
            newItem: CalendarRecommendListItem,
        ): Boolean = if (oldItem is CalendarRecommendListItem.CalendarRecommendItem && newItem is CalendarRecommendListItem.CalendarRecommendItem) {
            oldItem.calendarRecommend == newItem.calendarRecommend
        } else {
            false
        }

        /**
         * Returns true only when both items are headers or both are new-calendar rows. For matched
         * recommendation rows it returns false, so those rows are reported as changed and bound
         * again.
         */
        override fun areContentsTheSame(oldItem: CalendarRecommendListItem, newItem: CalendarRecommendListItem): Boolean = when {
            (oldItem is CalendarRecommendListItem.HeaderItem && newItem is CalendarRecommendListItem.HeaderItem) ||
                (oldItem is CalendarRecommendListItem.NewCalendarItem && newItem is CalendarRecommendListItem.NewCalendarItem) -> {
                true
            }

            else -> false
        }
    }

    /**
     * The binding is not kept as a property, because this row only needs a click listener on
     * itemView.
     */
    private class NewCalendarViewHolder(
        binding: GlobalCalendarCreateButtonBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * getItemViewType, onCreateViewHolder and onBindViewHolder must all use these same three
         * values.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CALENDAR_RECOMMEND = 1
        private const val VIEW_TYPE_NEW_CALENDAR = 2
    }
}
