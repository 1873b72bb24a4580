/*
 * Keeps a flat list in which date header entries sit between event and public event entries, and
 * uses each item's type ordinal as the RecyclerView view type that picks a row layout. Items
 * arrive through addInstancesAfter, which the constructor also runs, or through
 * addInstancesBefore. Both add a header wherever the day changes and report the inserted range to
 * the RecyclerView. Binding finds the nearest header above a row to give that row its day.
 * getItemPosition scans the headers to find the one for a timestamp.
 */
package works.jubilee.timetree.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.res.ColorResources
import app.res.ThemeColorResources
import app.resources4.StringResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.databinding.AgendaSectionItemBinding
import works.jubilee.timetree.databinding.DailyNorroTiaItemBinding
import works.jubilee.timetree.db.AgendaInstance
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.cyranix.ui.CyraNixDetailActivity
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.ui.calendaragenda.AgendaCalendarItemView
import works.jubilee.timetree.ui.calendarmonthly.PublicEventItem
import works.jubilee.timetree.util.DateTimeUtils

class AgendaAdapter(context: Context, instanceList: List<AgendaInstance>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private class DateViewHolder(val binding: AgendaSectionItemBinding) : RecyclerView.ViewHolder(binding.root)
    private class EventViewHolder (itemView: AgendaCalendarItemView) : RecyclerView.ViewHolder(itemView)
    private class PublicEventViewHolder (val binding: DailyNorroTiaItemBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Headers and events in display order; the add methods pair each list change with a notify
     * call so the RecyclerView stays in step.
     */
    private val mItems: MutableList<AgendaInstance> = mutableListOf()

    /**
     * The ordinals double as view types in getItemViewType and onCreateViewHolder, so reordering
     * the constants changes both sides together.
     */
    enum class ItemType {
        Date,
        Event,
        PublicEvent
    }

    init {
        addInstancesAfter(context, instanceList)
    }

    fun getItem(position: Int): AgendaInstance {
        return mItems[position]
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun itemType(position: Int): ItemType {
        return mItems[position].itemType
    }

    override fun getItemViewType(position: Int): Int {
        return itemType(position).ordinal
    }

    /**
     * Receives the tapped event's instance; while it is null, taps on event rows do nothing.
     */
    var eventSelectedClick: ((OvenInstance) -> Unit)? = null

    /**
     * Any view type other than Event or PublicEvent falls through to the header layout, which is
     * how Date (ordinal 0) is handled.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == AgendaAdapter.ItemType.Event.ordinal) {
            EventViewHolder(AgendaCalendarItemView(parent.context))
        } else if (viewType == AgendaAdapter.ItemType.PublicEvent.ordinal) {
            PublicEventViewHolder(DailyNorroTiaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            DateViewHolder(AgendaSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ignores a bind request for a position past the current list size.
        if (position >= itemCount) {
            return
        }
        val context = holder.itemView.context
        val item = mItems[position]
        if (item is AgendaInstance.DateAgendaInstance) {
            val dateViewHolder = holder as DateViewHolder
            val startAt = item.startAt
            val binding = dateViewHolder.binding
            binding.title.text = DateTimeUtils.formatDateWeekday(context, startAt)
            // Resets the title to the default color on every bind, so a recycled row that once
            // showed today does not keep the brand color.
            binding.title.setTextColor(ContextCompat.getColor(context, ColorResources.text_primary))
            // Keeps the local wall-clock fields but places them in UTC, then cuts the time to
            // midnight; tomorrow and yesterday are this value plus or minus one day of millis.
            val today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().millis
            if (DateTimeUtils.isSameDay(context, startAt, today, true)) {
                binding.summary.setText(StringResources.today)
                val color = holder.itemView.context.obtainThemeColor(ThemeColorResources.brandColor)
                binding.title.setTextColor(color)
            } else if (DateTimeUtils.isSameDay(context, startAt, today + DateTimeUtils.MILLIS_OF_DAY, true)) {
                binding.summary.setText(StringResources.tomorrow)
            } else if (DateTimeUtils.isSameDay(context, startAt, today - DateTimeUtils.MILLIS_OF_DAY, true)) {
                binding.summary.setText(StringResources.yesterday)
            } else {
                // Clears the label so a recycled header does not show a stale today, tomorrow or
                // yesterday.
                binding.summary.text = null
            }
        } else if (item is AgendaInstance.OvenAgendaInstance) {
            val itemView = holder.itemView as AgendaCalendarItemView
            // Passes the start of the section's day from the header above, not a day taken from
            // the event itself.
            itemView.setEventInstance(item.ovenInstance, findDateStartAt(position), item.existUnreadActivity)
            // The listener is set again on each bind so it captures the item now in this row.
            itemView.setOnClickListener {
                eventSelectedClick?.invoke(item.ovenInstance)
            }
        } else if (item is AgendaInstance.PublicEventAgendaInstance) {
            val publicEventViewHolder = holder as PublicEventViewHolder
            // The first callback opens the public event detail and the second opens
            // CyraNixDetailActivity, each started from the row's context.
            publicEventViewHolder.binding.viewModel = PublicEventItem(
                context,
                findDateStartAt(position),
                item.publicEventInstance,
                item.color,
                {
                    PublicEventDetailActivity.createIntent(
                        context,
                        item.publicEventInstance.norroTiaId,
                        item.publicEventInstance.publicEventId,
                        AnalyticsEvent.PublicEventDetailOpen.DetailReferer.CalendarSummary
                    ).run { context.startActivity(this) }
                },
                {
                    CyraNixDetailActivity.createIntent(
                        context,
                        item.publicEventInstance.norroTiaId,
                        AnalyticsEvent.NorroTiaDetailShow.DetailShowReferer.List
                    ).run { context.startActivity(this) }
                }
            )
        }
    }

    // Start time of the closest date header at or above the given position, or -1 if none.
    private fun findDateStartAt(position: Int): Long {
        // Walks upward from the row. For [Date(d1), Event, Event], position 2 returns d1's
        // startAt.
        for (pos in position downTo 0) {
            if (itemType(pos) === AgendaAdapter.ItemType.Date) {
                return mItems[pos].startAt
            }
        }
        return -1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addInstancesAfter(context: Context, agendaInstances: List<AgendaInstance>) {
        if (agendaInstances.isEmpty()) {
            return
        }

        // Chooses the entry each instance is compared with. Once itemList has more than one entry
        // it uses the last built entry, else the adapter's last item when it holds more than one,
        // else the previous input. With an empty adapter, input [A day1, B day1, C day2] yields
        // [H1, A, B, H2, C].
        var previousInstance: AgendaInstance? = null
        val itemList = mutableListOf<AgendaInstance>()
        for ((pos, instance) in agendaInstances.withIndex()) {
            var lastItem: AgendaInstance? = null
            if (itemList.size > 1) {
                lastItem = itemList[itemList.size - 1]
            } else if (itemCount > 1) {
                lastItem = mItems[itemCount -1]
            } else if (pos > 0) {
                lastItem = previousInstance
            } else {
                lastItem = null
            }

            // A header is added when there is no entry to compare with or when the day differs
            // from it.
            if (lastItem == null || !DateTimeUtils.isSameDay(context, lastItem.startAt, instance.startAt, true)) {
                itemList.add(AgendaInstance.DateAgendaInstance(instance.startAt))
            }
            itemList.add(instance)
            previousInstance = instance
        }

        if (itemList.size > 0) {
            val oldSize = mItems.size
            mItems.addAll(itemList)
            try {
                // The new range starts at the old size; any IndexOutOfBoundsException from the
                // notification falls back to a full refresh.
                notifyItemRangeInserted(0.coerceAtLeast(oldSize), itemList.size)
            } catch (exception: IndexOutOfBoundsException) {
                notifyDataSetChanged()
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun addInstancesBefore(context: Context, agendaInstances: List<AgendaInstance>) {
        if (agendaInstances.isEmpty()) {
            return
        }

        val previousItemCount = itemCount
        var previousInstance: AgendaInstance? = null
        val itemList = mutableListOf<AgendaInstance>()
        for ((pos, instance) in agendaInstances.withIndex()) {
            var lastItem: AgendaInstance? = null
            if (pos > 0) {
                lastItem = previousInstance
            }

            if (lastItem == null || !DateTimeUtils.isSameDay(context, lastItem.startAt, instance.startAt, true)) {
                itemList.add(AgendaInstance.DateAgendaInstance(instance.startAt))
            }
            itemList.add(instance)
            previousInstance = instance
        }

        // The current first header goes away when the inserted items end on its day.
        if (previousItemCount > 0) {
            // If the first item is not a header, existDate is null and 0 is compared in its place.
            val existDate = mItems.firstOrNull() as? AgendaInstance.DateAgendaInstance
            if (DateTimeUtils.isSameDay(context, existDate?.startAt ?: 0, agendaInstances[agendaInstances.size - 1].startAt, true)) {
                // The removal is reported before the insert, so the insert at position 0 matches
                // the list as it then stands.
                mItems.removeAt(0)
                notifyItemRemoved(0)
            }
        }
        if (itemList.size > 0) {
            mItems.addAll(0, itemList)
            try {
                notifyItemRangeInserted(0, itemList.size)
            } catch (exception: IndexOutOfBoundsException) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * An entry must match both calendarId and eventId; every matching entry is cleared and
     * refreshed on its own.
     */
    fun clearEventUnreadCount(calendarId: Long, eventId: String) {
        val size = mItems.size
        for (i in 0 until size) {
            val instance = mItems[i]
            // Date headers and public events are skipped.
            if (instance is AgendaInstance.OvenAgendaInstance) {
                if (instance.ovenInstance.eventId == eventId &&
                    instance.ovenInstance.calendarId == calendarId) {
                    instance.existUnreadActivity = false
                    notifyItemChanged(i)
                }
            }
        }

    }

    /**
     * Scans only headers, in order, and stops at the first same-day header or the first header
     * starting at or after unixtime. nearPosition keeps the last earlier header. With headers at 0
     * (day1) and 3 (day3), a day2 query gives 0 when allowNearPosition is set, else 3. It returns
     * -1 when nothing fits.
     */
    fun getItemPosition(context: Context, unixtime: Long, allowNearPosition: Boolean): Int {
        var sameDatePosition = -1
        var nearPosition = -1
        var laterDatePosition = -1
        var pos = -1
        for (instance in mItems) {
            pos++
            if (itemType(pos) === AgendaAdapter.ItemType.Date) {
                val date = instance.startAt
                if (DateTimeUtils.isSameDay(context, date, unixtime, true)) {
                    sameDatePosition = pos
                    break
                } else {
                    if (date >= unixtime) {
                        laterDatePosition = pos
                        break
                    }
                    nearPosition = pos
                }
            }
        }
        // Without an exact day, fall back to the last earlier header, else the first later one.
        var position = -1
        if (sameDatePosition != -1) {
            position = sameDatePosition
        } else if (allowNearPosition) {
            if (nearPosition != -1) {
                position = nearPosition
            } else if (laterDatePosition != -1) {
                position = laterDatePosition
            }
        } else if (laterDatePosition != -1) {
            position = laterDatePosition
        }
        return position
    }
}
