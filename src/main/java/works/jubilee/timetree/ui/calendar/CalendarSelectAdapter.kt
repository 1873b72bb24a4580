/*
 * Shows a RecyclerView of selectable calendars grouped under account-name headers. The constructor
 * flattens the input once into _items, and no change notifications are ever sent. getItemViewType
 * picks header or row by each item's runtime type, and the create and bind methods inflate and
 * fill the matching holder. Selection lives in selectedCalendarIds, seeded from selectedIds. A row
 * click toggles it, flips the check view and calls onCalendarSelectAction.
 */
package works.jubilee.timetree.ui.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.LayoutIds
import app.res.DimenResources as DimenRes
import works.jubilee.timetree.R.string as StringResources
import works.jubilee.timetree.databinding.ImportCalendarAccountTypeItemBinding
import works.jubilee.timetree.databinding.LocalCalendarSelectItemBinding
import works.jubilee.timetree.model.CalendarAccount

/**
 * Flattens calendars into one list of account-name headers (String) and CalendarAccount rows;
 * onCalendarSelectAction receives the tapped calendar's id and color.
 */
class CalendarSelectAdapter(
    private val context: Context,
    calendars: List<CalendarAccount>,
    selectedIds: LongArray,
    private val onCalendarSelectAction: (Long, Int) -> Unit = { _, _ -> },
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val _items: ArrayList<Any> = arrayListOf()
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    // Copied into a separate list, so toggling never writes into the caller's array.
    private val selectedCalendarIds: MutableList<Long> = selectedIds.toMutableList()

    init {
        // An account name header goes before each run of calendars of the same account
        var previousAccountName: String? = null
        // Only adjacent calendars are grouped: accounts A, A, B, A give [A, a1, a2, B, b1, A, a3],
        // so an unsorted input repeats headers.
        for (calendar in calendars) {
            if (previousAccountName != calendar.accountName) {
                _items.add(calendar.accountName)
            }
            _items.add(calendar)
            previousAccountName = calendar.accountName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACCOUNT -> {
                AccountTypeViewHolder(
                    getInflater().inflate(LayoutIds.view_import_calendar_account_type_item, parent, false),
                )
            }
            VIEW_TYPE_CALENDAR -> {
                CalendarItemViewHolder(
                    getInflater()
                        .inflate(LayoutIds.view_local_calendar_select_item, parent, false),
                )
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_ACCOUNT -> {
                with((holder as AccountTypeViewHolder).binding) {
                    accountType.text = _items[position] as String
                    with(holder.itemView.layoutParams as RecyclerView.LayoutParams) {
                        // Every header except the one at position 0 gets a 32dp gap above it. The
                        // margin is recomputed on each bind because the holder may be recycled
                        // from another position.
                        topMargin = if (position != 0) {
                            context.resources.getDimensionPixelSize(DimenRes.space_32dp)
                        } else {
                            0
                        }
                    }
                }
            }
            VIEW_TYPE_CALENDAR -> {
                with((holder as CalendarItemViewHolder).binding) {
                    // Holders are reused, so visibility, text, tint and selected state are all
                    // reset on every bind instead of kept from the last row.
                    check.visibility = View.VISIBLE
                    check.setCheckText(StringResources.ic_check, Color.WHITE)
                    val calendar = _items[position] as CalendarAccount
                    calendarName.text = calendar.calendarDisplayName
                    // SRC_ATOP tints only the drawable's existing pixels with the calendar color.
                    dot.background.colorFilter = PorterDuffColorFilter(calendar.color, PorterDuff.Mode.SRC_ATOP)

                    val isChecked = isCalendarSelected(calendar.id)
                    check.isSelected = isChecked

                    // The listener is replaced on each bind, so a recycled holder reports the
                    // calendar it now shows.
                    holder.itemView.setOnClickListener {
                        onCalendarItemClick(this, calendar)
                    }
                }
            }
        }
    }

    private fun isCalendarSelected(calendarId: Long): Boolean {
        // Linear scan of the currently selected ids; duplicate ids do not change the result.
        return selectedCalendarIds.any { it == calendarId }
    }

    // Flips the check and the stored selection state in selectedCalendarIds.
    private fun onCalendarItemClick(binding: LocalCalendarSelectItemBinding, calendar: CalendarAccount) {
        val isChecked = isCalendarSelected(calendar.id)
        if (isChecked) {
            // removeAll drops every copy, so one tap deselects even if selectedIds listed the id
            // twice; a later tap adds it back only once.
            selectedCalendarIds.removeAll { it == calendar.id }
        } else {
            selectedCalendarIds.add(calendar.id)
        }
        // The view is updated directly rather than rebound; rows bound later read the new state
        // from selectedCalendarIds.
        binding.check.isSelected = !isChecked
        // Called for both select and deselect with the same arguments, so the receiver tracks the
        // direction itself.
        onCalendarSelectAction(calendar.id, calendar.color)
    }

    override fun getItemCount(): Int {
        return _items.size
    }

    // Anything that is not a CalendarAccount is treated as a header String.
    override fun getItemViewType(position: Int): Int {
        return if (_items[position] is CalendarAccount) {
            VIEW_TYPE_CALENDAR
        } else {
            VIEW_TYPE_ACCOUNT
        }
    }

    // Renamed on the JVM so it does not clash with the private accessor generated for the lazy
    // inflater property.
    @JvmName("layoutInflater")
    private fun getInflater(): LayoutInflater {
        return inflater
    }

    private class CalendarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding = LocalCalendarSelectItemBinding.bind(itemView)
    }

    private class AccountTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding = ImportCalendarAccountTypeItemBinding.bind(itemView)
    }

    companion object {
        private const val VIEW_TYPE_ACCOUNT = 0
        private const val VIEW_TYPE_CALENDAR = 1
    }
}
