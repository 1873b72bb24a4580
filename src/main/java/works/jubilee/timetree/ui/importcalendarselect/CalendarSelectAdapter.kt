/*
 * Shows account-type headers and selectable calendars in one RecyclerView, and keeps each
 * calendar's checked state and label on the list items themselves. getItemViewType decides whether
 * onCreateViewHolder inflates a header or a calendar binding. Binding a calendar row attaches
 * listeners built by the companion helpers. Checkbox changes write into the item and send the
 * current checked list to onCalendarsUpdated, while a row tap flips the checkbox, which fires that
 * same listener. Indicator taps go to the view model, and updateLabel later stores the chosen
 * label and redraws the matching rows.
 */
package works.jubilee.timetree.ui.importcalendarselect

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import works.jubilee.timetree.R.id as ResourceIds
import works.jubilee.timetree.databinding.ImportCalendarAccountTypeItemBinding
import works.jubilee.timetree.databinding.ViewImportCalendarItemBinding
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.ColorHelper

internal class CalendarSelectAdapter(
    private val viewModel: ImportCalendarSelectViewModel,
    private val listItems: List<ImportCalendarSelectViewModel.CalendarItem>,
    private val onCalendarsUpdated: (List<ImportCalendarSelectViewModel.CalendarItem.CalendarValue>) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {
    override fun getItemCount(): Int = listItems.size

    /**
     * Any item that is not a CalendarHeader maps to TYPE_CALENDAR.
     */
    override fun getItemViewType(position: Int): Int =
        when (listItems[position]) {
            is ImportCalendarSelectViewModel.CalendarItem.CalendarHeader -> TYPE_HEADER
            else -> TYPE_CALENDAR
        }

    /**
     * Reads the checked flags from the shared item objects, so it sees every toggle made by the
     * row and checkbox listeners; the result keeps list order and is empty when nothing is
     * checked.
     */
    internal fun getSelectedCalendars(): List<ImportCalendarSelectViewModel.CalendarItem.CalendarValue> =
        listItems
            .filterIsInstance<ImportCalendarSelectViewModel.CalendarItem.CalendarValue>()
            .filter { item ->
                item.checked
            }

    /**
     * Every CalendarValue whose calendar id matches is updated, so two entries with the same id
     * both change; an id with no match changes nothing.
     */
    internal fun updateLabel(localCalendarId: Long, label: Label) {
        listItems
            .withIndex()
            .forEach { (index, item) ->
                if (
                    item is ImportCalendarSelectViewModel.CalendarItem.CalendarValue &&
                    item.calendar.id == localCalendarId
                ) {
                    item.label = label
                    // Rebinding this position reruns onBindViewHolder, which tints the indicator
                    // dot with the new label's color.
                    this.notifyItemChanged(index)
                }
            }
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewBinding>,
        position: Int
    ) {
        val item = listItems.get(position)
        when (item) {
            is ImportCalendarSelectViewModel.CalendarItem.CalendarHeader -> {
                val binding = holder.binding as ImportCalendarAccountTypeItemBinding
                binding.accountType.setText(item.name)
            }

            is ImportCalendarSelectViewModel.CalendarItem.CalendarValue -> {
                val binding = holder.binding as ViewImportCalendarItemBinding
                binding.calendarName.setText(item.calendar.calendarDisplayName)
                binding.checkBox.isChecked = item.checked
                // isChecked is assigned before the new listener is attached, so restoring the
                // state does not report a change through the new listener.
                binding.checkBox.setOnCheckedChangeListener(
                    onCheckChanged(item, this)
                )
                // A row tap only sets the checkbox; the checkbox listener then records the state
                // and reports the selection.
                binding.root.setOnClickListener(
                    onRowClicked(item, binding)
                )
                (binding.calendarIndicator.drawable as? LayerDrawable)
                    ?.findDrawableByLayerId(ResourceIds.dot)
                    ?.colorFilter = PorterDuffColorFilter(
                    ColorHelper.getLabelColor(item.label.color),
                    PorterDuff.Mode.SRC_ATOP
                )
                // Above, the indicator's dot layer is tinted with the label color; the tint is
                // skipped if the drawable is not a LayerDrawable or has no such layer.
                binding.calendarIndicator.setOnClickListener(
                    onIndicatorClicked(this, item)
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType only returns the two constants, so the error branch throws only if an
        // unknown view type is requested.
        return when (viewType) {
            TYPE_HEADER ->
                BindingViewHolder(
                    ImportCalendarAccountTypeItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            TYPE_CALENDAR ->
                BindingViewHolder(
                    ViewImportCalendarItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            else -> error("invalid view type")
        }
    }

    /**
     * Detaches the calendar row listeners so a recycled view no longer calls back with the old
     * item; header rows set no listeners.
     */
    override fun onViewRecycled(holder: BindingViewHolder<ViewBinding>) {
        super.onViewRecycled(holder)
        when (val binding = holder.binding) {
            is ViewImportCalendarItemBinding -> {
                binding.checkBox.setOnCheckedChangeListener(null)
                binding.root.setOnClickListener(null)
                binding.calendarIndicator.setOnClickListener(null)
            }
        }
    }

    companion object {
        /**
         * The two values only need to differ, because getItemViewType returns them and
         * onCreateViewHolder matches on them.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_CALENDAR = 2

        /**
         * The cast throws for a header item; onBindViewHolder only passes CalendarValue items here
         * and to the other two helpers.
         */
        private fun onCheckChanged(
            item: ImportCalendarSelectViewModel.CalendarItem,
            adapter: CalendarSelectAdapter
        ) = { _: CompoundButton, checked: Boolean ->
            (item as ImportCalendarSelectViewModel.CalendarItem.CalendarValue).checked =
                checked
            adapter.onCalendarsUpdated(adapter.getSelectedCalendars())
        }

        private fun onIndicatorClicked(
            adapter: CalendarSelectAdapter,
            item: ImportCalendarSelectViewModel.CalendarItem
        ) = { _: View ->
            adapter.viewModel.onLabelClicked(item as ImportCalendarSelectViewModel.CalendarItem.CalendarValue)
        }

        /**
         * An unchecked item becomes checked and the reverse; setting the checkbox fires
         * onCheckChanged whenever the box state actually changes.
         */
        private fun onRowClicked(
            item: ImportCalendarSelectViewModel.CalendarItem,
            binding: ViewImportCalendarItemBinding
        ) = { _: View ->
            item as ImportCalendarSelectViewModel.CalendarItem.CalendarValue
            val checked = !item.checked
            item.checked = checked
            binding.checkBox.isChecked = checked
        }
    }
}
