/*
 * Shows one day's events as list rows with a title, a color marker, times, latest activity text,
 * status and repeat icons, and a pin toggle. Items arrive through ListAdapter, whose diff callback
 * decides which rows get rebound. onCreateViewHolder inflates each row, and onBindViewHolder fills
 * it from the item, using the day index given at construction. Pin taps and row taps go back
 * through the two callbacks, so the adapter keeps no pin state of its own.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.res.ThemeColorResources as ColorResources
import app.res.DimenResources as DimenRes
import designsystem.obtainThemeColor
import app.resources3.DrawableIds
import works.jubilee.timetree.core.ui.display.tintColor
import works.jubilee.timetree.databinding.DailyEventPriorityPinListItemBinding as ViewDailyEventPriorityPinListItemBinding
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.isSyncFail
import works.jubilee.timetree.repository.calendar.CalendarItem
import works.jubilee.timetree.ui.calendarmonthly.CalendarDataHolder
import works.jubilee.timetree.ui.calendarmonthly.endAtFrom
import works.jubilee.timetree.ui.calendarmonthly.latestEventActivityMessage
import works.jubilee.timetree.ui.calendarmonthly.startAtFrom
import works.jubilee.timetree.ui.calendarmonthly.MonthlyItemType
import works.jubilee.timetree.ui.common.BindingViewHolder
import works.jubilee.timetree.util.TimeTreeDateUtils

class EventPriorityPinAdapter(
    private val dayPosition: Int,
    private val isPremiumEnabled: Boolean,
    private val onPinButtonClicked: (CalendarItem) -> Unit,
    private val onItemClicked: (CalendarItem) -> Unit,
) : ListAdapter<CalendarItem, BindingViewHolder<*>>(diffCallback) {

    companion object {
        private val diffCallback = EventPriorityPinDiffCallback
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val item = getItem(position)
        // The cast holds because onCreateViewHolder creates only this row binding.
        val binding = holder.binding as ViewDailyEventPriorityPinListItemBinding
        binding.title.text = item.title
        binding.marker.run {
            this.tintColor(item.color)
        }
        // Only Event items get more than a title and marker here. Other item types keep those two
        // fields.
        when (item) {
            is CalendarItem.Event -> {
                // The times and activity text are worked out against the day this adapter shows,
                // so an event spanning several days shows times relative to that day.
                val data = CalendarDataHolder(
                    itemType = MonthlyItemType.NORMAL,
                    ovenInstance = item.ovenInstance,
                    day = TimeTreeDateUtils.getMillisByDayPosition(dayPosition),
                )
                binding.startAt.startAtFrom(data)
                binding.endAt.endAtFrom(data)
                binding.latestEventActivity.latestEventActivityMessage(data)
                binding.title.bindCompoundIcons(
                    item.ovenInstance.ovenEvent.getBadgeRes(),
                    getRecurrenceIconRes(item.ovenInstance.ovenEvent.hasRecurrences())
                )
                // Memorial days, events that failed to sync and birthdays cannot be pinned.
                binding.pin.isVisible =
                    !item.ovenInstance.isMemorialday() && !item.ovenInstance.ovenEvent.isSyncFail() && !item.ovenInstance.ovenEvent.isBirthday
                // Any positive pinnedAt counts as pinned. Zero or a negative value shows the
                // unpinned icon.
                binding.pin.setIconResource(if (item.pinnedAt > 0) DrawableIds.ic_pinned else DrawableIds.ic_pin)
                binding.pin.setOnClickListener { onPinButtonClicked(item) }

                // The premium marker appears only when the pin itself is shown and premium is off.
                binding.premiumIcon.isVisible = !isPremiumEnabled && binding.pin.isVisible
                binding.root.setOnClickListener { onItemClicked(item) }
                // This must come after setOnClickListener, which makes the view clickable again.
                // Set here, memorial-day rows stay inert while still holding a listener.
                binding.root.isClickable = item.type != CalendarItem.CalendarItemType.MemorialDay
            }
        }
    }

    /**
     * A return of 0 means no icon, and bindCompoundIcons then leaves that slot empty.
     */
    private fun getRecurrenceIconRes(hasRecurrences: Boolean): Int {
        return if (hasRecurrences) {
            DrawableIds.ic_repeat
        } else {
            0
        }
    }

    private fun OvenEvent.getBadgeRes(): Int {
        return when {
            // The error case is checked first. For example, syncStatus 1 with activityStatus 2
            // still gives the error badge and not the retry badge.
            syncStatus == 3 || activityStatus == 2 -> DrawableIds.error_badge
            syncStatus == 1 || activityStatus == 1 -> DrawableIds.retry_badge
            else -> 0
        }
    }

    private fun TextView.bindCompoundIcons(
        badgeRes: Int,
        recurrencesRes: Int
    ) {
        // setCompoundDrawables draws nothing without bounds, so each drawable gets a 14dp square
        // set explicitly.
        val badgeIcon = if (badgeRes != 0) {
            ContextCompat.getDrawable(context, badgeRes)?.apply {
                val size = resources.getDimension(DimenRes.space_14dp).toInt()
                setBounds(0, 0, size, size)
            }
        } else {
            null
        }
        val recurrencesIcon = if (recurrencesRes != 0) {
            ContextCompat.getDrawable(context, recurrencesRes)?.apply {
                this.setTint(context.obtainThemeColor(ColorResources.textColorSecondary))
                val size = resources.getDimension(DimenRes.space_14dp).toInt()
                setBounds(0, 0, size, size)
            }
        } else {
            null
        }
        // The badge goes before the text and the repeat icon after it. Passing null clears an icon
        // left from an earlier bind.
        setCompoundDrawables(badgeIcon, null, recurrencesIcon, null)
    }

    /**
     * Rows match by id. Only a change in pinnedAt marks a row's contents as changed and triggers a
     * rebind.
     */
    private object EventPriorityPinDiffCallback : DiffUtil.ItemCallback<CalendarItem>() {
        override fun areItemsTheSame(oldItem: CalendarItem, newItem: CalendarItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CalendarItem, newItem: CalendarItem): Boolean {
            return oldItem.pinnedAt == newItem.pinnedAt
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return BindingViewHolder(
            ViewDailyEventPriorityPinListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
