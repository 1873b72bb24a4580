/*
 * Shows saved event history rows in a RecyclerView and filters them by a keyword. Rows whose title
 * lacks the keyword are collapsed to zero height rather than removed, so the item count always
 * equals the backing list size. Binding loads the row's label colour, then tints the marker and
 * the pressed background with it, and builds the date text. Taps on a row or its delete button are
 * forwarded to the optional listener. notifyItemRemoved(String) drops an entry by id from the
 * shared list.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.LayoutIds
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import app.resources4.StringResources
import works.jubilee.timetree.databinding.EventHistoryItemBinding
import works.jubilee.timetree.db.EventHistory
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.TimeTreeDateUtils

class EventHistoryAdapter(
    private val context: Context,
    private val labelRepository: LabelRepository,
    private val eventHistories: MutableList<EventHistory>,
    private var keyword: String
) : RecyclerView.Adapter<EventHistoryAdapter.EventHistoryViewHolder>() {

    /**
     * When this is null, clicks on rows and delete buttons do nothing.
     */
    private var onEventHistoryListener: OnEventHistoryListener? = null

    interface OnEventHistoryListener {
        fun onSelect(eventHistory: EventHistory)
        fun onDelete(eventHistory: EventHistory)
    }

    class EventHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = EventHistoryItemBinding.bind(itemView)
    }

    override fun onBindViewHolder(holder: EventHistoryViewHolder, position: Int) {
        val eventHistory = eventHistories[position]
        // The match is a case-sensitive substring test, and an empty keyword matches every title.
        // A non-matching row returns before its colour, text or listeners are bound.
        if (!eventHistory.title.contains(keyword)) {
            collapseItem(holder)
            return
        } else {
            expandItem(holder)
        }
        val label = eventHistory.localLabelId?.let {
            // blockingGet waits on the bind call until the label is loaded; with no local label
            // id, the label stays null and ColorHelper gets a null colour.
            labelRepository.loadByLocalLabelId(it).blockingGet()
        }
        val color = ColorHelper.getLabelColor(label?.color)
        // マーカー色変更
        holder.binding.marker.background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        // 子要素のbackground変更
        val normal = ColorDrawable(ContextCompat.getColor(context, ColorRes.transparent))
        // The pressed/selected state uses the label colour at 20% alpha, while the normal state is
        // transparent.
        val select = ColorDrawable(ColorHelper.getAlphaColor(color, 0.2f))
        val stateDrawable = ColorHelper.getSelectStateListDrawable(normal, select)
        holder.binding.rootContainer.background = stateDrawable

        holder.binding.title.text = eventHistory.title
        // Zero width with weight 1 makes the title fill the space left beside the date.
        holder.binding.title.layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 1f
        }
        holder.binding.date.text = formatDateText(eventHistory)
        holder.itemView.setOnClickListener {
            this@EventHistoryAdapter.onEventHistoryListener?.onSelect(eventHistory)
        }
        holder.binding.deleteContainer.setOnClickListener {
            this@EventHistoryAdapter.onEventHistoryListener?.onDelete(eventHistory)
        }
    }

    /**
     * Removes the entry from the list before notifying, so getItemCount already matches when
     * RecyclerView updates; an unknown id changes nothing.
     */
    fun notifyItemRemoved(eventHistoryId: String) {
        val index = eventHistories.indexOfFirst {
            it.id == eventHistoryId
        }.takeIf { it != -1 }

        if (index != null) {
            eventHistories.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Rebinds all rows only when the keyword really changes, because filtering happens in
     * onBindViewHolder.
     */
    fun setKeyword(keyword: String) {
        if (this.keyword != keyword) {
            this.keyword = keyword
            notifyDataSetChanged()
        }
    }

    /**
     * Zero height hides the row but keeps its position, so indexes stay aligned with
     * eventHistories.
     */
    private fun collapseItem(holder: EventHistoryViewHolder) {
        holder.itemView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0
        )
    }

    private fun expandItem(holder: EventHistoryViewHolder) {
        holder.itemView.let {
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun setOnEventHistoryListener(listener: OnEventHistoryListener?) {
        onEventHistoryListener = listener
    }

    override fun getItemCount(): Int {
        return eventHistories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHistoryViewHolder {
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.view_event_history_item,
            parent,
            false
        )
        return EventHistoryViewHolder(view)
    }

    private fun formatDateText(eventHistory: EventHistory): String {
        // Rows with category 2 get an empty date string.
        return if (eventHistory.category == 2) {
            ""
        } else if (eventHistory.allDay) {
            // All-day ranges are measured in UTC, and the day count includes both ends. Start and
            // end on the same day gives 0 + 1 = 1, so only the all-day label is shown. An end two
            // days after the start gives 3, so the days string is added after it.
            val startDate = DateTime(eventHistory.startAt, DateTimeZone.UTC)
            val endDate = DateTime(eventHistory.endAt, DateTimeZone.UTC)
            val days = Days.daysBetween(startDate, endDate).days + 1
            if (days > 1) {
                String.format(
                    "%s%s",
                    TimeTreeDateUtils.formatAllday(context),
                    context.getString(StringResources.event_history_days, days.toString())
                )
            } else {
                TimeTreeDateUtils.formatAllday(context)
            }
        } else {
            // Timed events use the default time zone. daysBetween counts whole 24-hour periods, so
            // a start at 10:00 and an end at 09:00 the next day gives 0 + 1 = 1, and no days
            // suffix is added.
            val startDate = DateTime(eventHistory.startAt)
            val endDate = DateTime(eventHistory.endAt)
            val startDateText = TimeTreeDateUtils.convertToUTCTime(context, startDate.millis, false)
            val endDateText = TimeTreeDateUtils.convertToUTCTime(context, endDate.millis, false)
            val days = Days.daysBetween(startDate, endDate).days + 1
            if (days > 1) {
                String.format(
                    "%s%s",
                    TimeTreeDateUtils.formatTimeTerm(context, startDateText, endDateText),
                    context.getString(StringResources.event_history_days, days.toString())
                )
            } else {
                TimeTreeDateUtils.formatTimeTerm(context, startDateText, endDateText)
            }
        }
    }

    /**
     * Stops any running animation so the view is not recycled mid-animation.
     */
    override fun onViewDetachedFromWindow(holder: EventHistoryViewHolder) {
        holder.itemView.clearAnimation()
    }
}
