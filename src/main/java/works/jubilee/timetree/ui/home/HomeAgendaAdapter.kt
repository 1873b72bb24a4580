/*
 * Keeps a flat agenda list for a RecyclerView and inserts a Date header item wherever the day
 * changes between consecutive instances. Pages of instances arrive through addInstancesAfter,
 * which appends, or addInstancesBefore, which prepends. Both drop instances already present, add
 * headers and then send range notifications. When an event row is bound, the code walks back to
 * its nearest header to learn which day the row is drawn for. getItemPosition scans the headers to
 * find a day to scroll to. View types are ItemType ordinals, produced by itemType() and turned
 * back into holders by onCreateViewHolder.
 */
package works.jubilee.timetree.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.databinding.AgendaSectionItemBinding
import works.jubilee.timetree.databinding.DailyNorroTiaItemBinding
import works.jubilee.timetree.db.AgendaInstance
import works.jubilee.timetree.db.AgendaInstance.DateAgendaInstance
import works.jubilee.timetree.db.AgendaInstance.OvenAgendaInstance
import works.jubilee.timetree.db.AgendaInstance.PublicEventAgendaInstance
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.ui.calendarmonthly.PublicEventItemViewModel
import works.jubilee.timetree.ui.calendaragenda.AgendaEventItemView
import works.jubilee.timetree.util.TimeTreeDateUtils

internal class HomeAgendaAdapter(
    context: Context,
    instanceList: List<AgendaInstance>,
    private val onNorroTiaClick: (norroTiaId: Long) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only event rows use this callback, and nothing happens when it is null; it is read at click
     * time, so setting it after binding still takes effect.
     */
    var eventSelectedClick: ((item: OvenInstance) -> Unit)? = null

    /**
     * Headers and events share one list, so positions here are adapter positions and a row's day
     * is found from the header before it.
     */
    private val mItems: MutableList<AgendaInstance> = mutableListOf()

    init {
        // The first page goes through the same dedupe and header path as later appended pages.
        addInstancesAfter(context, instanceList)
    }

    /**
     * Returns the startAt of the closest Date item at or before position, or -1 when no header
     * lies above it; for example, in [Date(d1), A, B] position 2 yields d1's startAt.
     */
    private fun findDateStartAt(position: Int): Long {
        var pos = position
        while (0 <= pos) {
            if (itemType(pos) == ItemType.Date) {
                return mItems[pos].startAt
            }
            pos--
        }
        return -1L
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addInstancesAfter(context: Context, agendaInstances: List<AgendaInstance>) {
        // An instance is skipped when hasSameEventOrDate matches anything already held, so
        // reloading an overlapping page adds nothing twice.
        val uniqueItems = agendaInstances.filter { newInstance ->
            mItems.any { oldInstance ->
                newInstance.hasSameEventOrDate(oldInstance)
            }.not()
        }
        if (uniqueItems.isNotEmpty()) {
            val newItems: MutableList<AgendaInstance> = mutableListOf()
            for ((index, instance) in uniqueItems.withIndex()) {
                // Insert DateItem unless it's same date as previous item
                val previousItem = if (1 < newItems.size) {
                    newItems[newItems.size - 1]
                } else if (1 < mItems.size) {
                    mItems[itemCount - 1]
                } else if (0 < index) {
                    uniqueItems[index - 1]
                } else {
                    null
                }
                if (previousItem == null ||
                    TimeTreeDateUtils.isSameDay(
                        context,
                        previousItem.startAt,
                        instance.startAt,
                        true
                    ).not()
                ) {
                    newItems.add(DateAgendaInstance(instance.startAt))
                }
                newItems.add(instance)
            }
            if (newItems.size > 0) {
                // The count is captured before addAll so the inserted range starts where the old
                // list ended.
                val oldItemCount = itemCount
                mItems.addAll(newItems)
                try {
                    // If RecyclerView rejects the range notification, the adapter falls back to a
                    // full refresh.
                    notifyItemRangeInserted(oldItemCount.coerceAtLeast(0), newItems.size)
                } catch (e: IndexOutOfBoundsException) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addInstancesBefore(context: Context, agendaInstances: List<AgendaInstance>) {
        val uniqueItems = agendaInstances.filter { newInstance ->
            mItems.any { oldInstance ->
                newInstance.hasSameEventOrDate(oldInstance)
            }.not()
        }
        if (uniqueItems.isNotEmpty()) {
            val oldItemCount = itemCount
            val newItems: MutableList<AgendaInstance> = mutableListOf()
            // Holds the input size, so uniqueItems[lastDate - 1] below is the last, latest new
            // instance, which sits just above the old first row.
            var lastDate = uniqueItems.size
            for ((index, instance) in uniqueItems.withIndex()) {
                // Insert DateItem unless it's same date as previous item
                val previousItem = if (0 < index) {
                    uniqueItems[index - 1]
                } else {
                    null
                }
                if (previousItem == null ||
                    TimeTreeDateUtils.isSameDay(
                        context,
                        previousItem.startAt,
                        instance.startAt,
                        true
                    ).not()
                ) {
                    newItems.add(DateAgendaInstance(instance.startAt))
                }
                newItems.add(instance)
            }
            // If the old first header has the same day as the last new instance, that header is
            // removed before the insert, so the day is not shown twice. Existing [Date(d5), X]
            // plus new [Y(d4), Z(d5)] gives [Date(d4), Y, Date(d5), Z, X]. Removing first keeps
            // the removal at index 0 valid for the notification.
            if (oldItemCount > 0) {
                val oldFirstItem = mItems.firstOrNull()
                val oldFirstDate =
                    (oldFirstItem as? DateAgendaInstance)?.startAt ?: 0L // Oh, this must be Date
                val firstInstance = uniqueItems[lastDate - 1]
                if (TimeTreeDateUtils.isSameDay(
                        context,
                        oldFirstDate,
                        firstInstance.startAt,
                        true
                    )
                ) {
                    // Delete old DateItem
                    mItems.removeAt(0)
                    notifyItemRemoved(0)
                }
            }

            if (newItems.size > 0) {
                mItems.addAll(0, newItems)
                try {
                    notifyItemRangeInserted(0, newItems.size)
                } catch (e: IndexOutOfBoundsException) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun getItem(position: Int): AgendaInstance = mItems[position]

    override fun getItemCount(): Int = mItems.size

    /**
     * Find the Date item for the day of [unixtime].
     */
    fun getItemPosition(context: Context, unixtime: Long, allowNearPosition: Boolean): Int {
        // The scan only looks at headers and stops at the first header on or after unixtime.
        // Example: headers d1 at 0 and d3 at 4, query d2, gives foundNearIndex 0 and pos 4, so
        // both modes return 0. A query before d1 returns 0 only when allowNearPosition is set and
        // -1 otherwise.
        var foundNearIndex = -1 // index of the last Date item before the day of given [unixtime]
        var pos = -1 // index of the first Date item at or after given [unixtime]
        for ((index, instance) in mItems.withIndex()) {
            if (itemType(index) == ItemType.Date) {
                val startAt = instance.startAt
                if (TimeTreeDateUtils.isSameDay(context, startAt, unixtime, true)) {
                    return index
                }
                if (startAt >= unixtime) {
                    pos = index
                    break
                }
                foundNearIndex = index
            }
        }

        if (allowNearPosition) {
            // Specified [unixtime] item not found, but caller want near item
            return if (foundNearIndex != -1) foundNearIndex else if (pos != -1) pos else -1
        }
        // Without near matching, a result is given only when the day falls between two loaded
        // headers; a day outside the loaded range yields -1.
        return if (foundNearIndex != -1 && pos != -1) {
            foundNearIndex
        } else {
            -1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return itemType(position).ordinal
    }

    /**
     * Throws for a position outside mItems; onBindViewHolder guards its own index first.
     */
    fun itemType(position: Int) = mItems[position].itemType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A stale position past the end is ignored rather than indexing out of range.
        if (itemCount <= position) return
        val context = holder.itemView.context
        val instance: AgendaInstance = mItems[position]
        when (instance) {
            is DateAgendaInstance -> {
                val dateHolder = holder as DateViewHolder
                val startAt = instance.startAt

                dateHolder.binding.title.text = TimeTreeDateUtils.formatDateWeekday(context, startAt)
                // The primary color is reset on every bind because a recycled holder may still
                // carry the brand color from a row for today.
                dateHolder.binding.title.setTextColor(ContextCompat.getColor(context, ColorRes.text_primary))

                // Current local date fields are re-expressed as UTC midnight before comparing;
                // tomorrow and yesterday are found by adding or subtracting MILLIS_OF_DAY from
                // that value.
                val now = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay()
                if (TimeTreeDateUtils.isSameDay(context, startAt, now.millis, true)) {
                    // Today
                    dateHolder.binding.summary.setText(StringResources.today)
                    dateHolder.binding.title.setTextColor(
                        holder.itemView.context.obtainThemeColor(ColorResources.brandColor),
                    )
                } else if (TimeTreeDateUtils.isSameDay(context, startAt, now.millis + TimeTreeDateUtils.MILLIS_OF_DAY, true)) {
                    // tomorrow
                    dateHolder.binding.summary.setText(StringResources.tomorrow)
                } else if (TimeTreeDateUtils.isSameDay(context, startAt, now.millis - TimeTreeDateUtils.MILLIS_OF_DAY, true)) {
                    // yesterday
                    dateHolder.binding.summary.setText(StringResources.yesterday)
                } else {
                    // Cleared so a recycled holder does not keep a Today, Tomorrow or Yesterday
                    // label.
                    dateHolder.binding.summary.text = null
                }
            }

            is OvenAgendaInstance -> {
                (holder.itemView as AgendaEventItemView).apply {
                    // The header's day is passed along so the row is drawn for the day it sits
                    // under; -1 is passed if no header precedes it.
                    setEventInstance(instance.ovenInstance, findDateStartAt(position), instance.existUnreadActivity)
                    // The listener is replaced on each bind so a recycled view reports the
                    // instance it now shows.
                    setOnClickListener {
                        eventSelectedClick?.invoke((instance as OvenAgendaInstance).ovenInstance)
                    }
                }
            }

            is PublicEventAgendaInstance -> {
                (holder as PublicEventViewHolder).binding.apply {
                    // Both clicks capture this bind's instance: the event click opens the detail
                    // screen, and the other click hands norroTiaId to the constructor callback.
                    PublicEventItemViewModel.bind(
                        this,
                        PublicEventItemViewModel(
                            context = context,
                            day = findDateStartAt(position),
                            publicEventInstance = instance.publicEventInstance,
                            color = instance.color,
                            onPublicEventClick = {
                                onPublicEventClick(context, instance)
                            },
                            onNorroTiaClick = {
                                onNorroTiaClick(instance.publicEventInstance.norroTiaId)
                            },
                        ),
                    )
                }
            }
        }
    }

    /**
     * Opens the public event detail with its norroTiaId and publicEventId, tagging the calendar
     * summary as the referer for analytics.
     */
    private fun onPublicEventClick(context: Context, instance: PublicEventAgendaInstance) {
        context.startActivity(
            PublicEventDetailActivity.createIntent(
                context = context,
                norroTiaId = instance.publicEventInstance.norroTiaId,
                publicEventId = instance.publicEventInstance.publicEventId,
                referer = AnalyticsEvent.PublicEventDetailOpen.DetailReferer.CalendarSummary,
            ),
        )
    }

    /**
     * Ordinals serve as RecyclerView view type ids in getItemViewType and onCreateViewHolder, so
     * both sides change together if the order changes.
     */
    enum class ItemType {
        Date,
        Event,
        PublicEvent,
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.Event.ordinal -> {
                EventViewHolder(AgendaEventItemView(parent.context))
            }

            ItemType.PublicEvent.ordinal -> {
                PublicEventViewHolder(
                    DailyNorroTiaItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }

            else -> { // ItemType.Date
                DateViewHolder(
                    AgendaSectionItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }
        }
    }

    private class DateViewHolder(val binding: AgendaSectionItemBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * No binding is kept; the bind step casts itemView to AgendaEventItemView directly.
     */
    private class EventViewHolder(itemView: AgendaEventItemView) : RecyclerView.ViewHolder(itemView)
    private class PublicEventViewHolder(val binding: DailyNorroTiaItemBinding) : RecyclerView.ViewHolder(binding.root)
}
