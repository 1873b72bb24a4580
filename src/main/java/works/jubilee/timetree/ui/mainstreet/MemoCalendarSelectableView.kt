/*
 * Lists the calendars the user can write to as single-choice rows and reports the chosen one. init
 * builds one MemoCalendarItem per writable calendar, marks the row whose id matches the given id,
 * and passes the same list instance to MemoCalendarListAdapter. That adapter binds each row and,
 * through onItemSelected, flips the selection on every item before notifying the
 * OnCalendarSelectedListener.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import works.jubilee.timetree.databinding.MemoCalendarItemBinding
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.model.CalendarManager
import works.jubilee.timetree.ui.common.BindingViewHolder

class MemoCalendarSelectableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    androidx.recyclerview.widget.RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Appended to by init rather than replaced, and shared by reference with the adapter, so
     * selection flags set by the adapter are visible here too.
     */
    val calendars: ArrayList<MemoCalendarItem> = ArrayList()

    fun init(selectedCalendarId: Long, listener: OnCalendarSelectedListener) {
        // 書き込み可能なカレンダーのみ取得
        calendars += CalendarManager.mergedCalendars().loadWritableOvenCalendars()
            .map {
                // If no calendar has this id, every row starts unselected.
                val isSelected = it.id == selectedCalendarId
                MemoCalendarItem(it, isSelected)
            }
        // The adapter receives this same list instance, not a copy of it.
        adapter = MemoCalendarListAdapter(context, calendars)
        (adapter as MemoCalendarListAdapter).listener = listener
    }

    class MemoCalendarListAdapter(
        val context: Context,
        val calendars: ArrayList<MemoCalendarItem>,
        var listener: OnCalendarSelectedListener? = null
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<BindingViewHolder<MemoCalendarItemBinding>>() {

        override fun getItemCount(): Int = calendars.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<MemoCalendarItemBinding> {
            val binding = MemoCalendarItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<MemoCalendarItemBinding>, position: Int) {
            holder.binding.run {
                // The binding gets the item, this adapter and the row position, which are the
                // values onItemSelected needs.
                viewModel = calendars[position]
                adapter = this@MemoCalendarListAdapter
                this.position = position
            }
        }

        fun onItemSelected(position: Int) {
            // Keeps exactly one row selected: with four rows and position 2, indexes 0, 1 and 3
            // are set false and index 2 true.
            calendars.forEachIndexed { index, item -> item.isSelected.set(index == position) }
            // A position outside the list clears every flag first, then throws
            // IndexOutOfBoundsException here.
            listener?.onCalendarSelected(calendars[position].calendar)
        }

    }

    interface OnCalendarSelectedListener {
        fun onCalendarSelected(calendar: OvenCalendar)
    }
}
