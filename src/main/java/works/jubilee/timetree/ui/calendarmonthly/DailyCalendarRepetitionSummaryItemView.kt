/*
 * Collapsed-summary row for a group of repeating event instances: it shows an expand or collapse
 * icon in place of the reminder and recurrence icons, and its activity message reports how many
 * instances are grouped. setEventInstance stores the expanded state and count before delegating
 * the binding to the parent view.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import io.reactivex.Single
import works.jubilee.timetree.Strings
import works.jubilee.timetree.db.OvenInstance

@SuppressLint("ViewConstructor")
class DailyCalendarRepetitionSummaryItemView(
    context: Context,
    calendarId: Long
) : DailyCalendarItemView(context, calendarId, true) {

    /**
     * Count shown in the summary message; it is only read when latestEventActivityMessage is
     * subscribed.
     */
    var repetitiveInstancesCount: Int = 0

    /**
     * Changing this immediately re-renders the icon, so the icon never shows a stale state.
     */
    var isExpanded: Boolean = false
        set(value) {
            field = value
            updateExpandIcon()
        }

    private fun updateExpandIcon() = with(binding) {
        reminderIcon.visibility = View.GONE
        recurrenceIcon.visibility = View.GONE
        expandIconContainer.visibility = View.VISIBLE
        // The "less" glyph is shown while expanded and the "more" glyph while collapsed.
        expandIcon.setText(if (isExpanded) Strings.ic_unfold_less else Strings.ic_unfold_more)
    }

    /**
     * Built synchronously from the current count, for example a count of 3 is formatted into the
     * summary string as "3".
     */
    override val latestEventActivityMessage: Single<String>
        get() = Single.just(
            context.getString(
                Strings.summary_event_description,
                repetitiveInstancesCount.toString()
            )
        )

    fun setEventInstance(instance: OvenInstance, expanded: Boolean, repetitiveInstancesCount: Int) {
        this.isExpanded = expanded
        this.repetitiveInstancesCount = repetitiveInstancesCount
        super.setEventInstance(instance)
        // Run again after the superclass has bound the instance, so these icon visibilities are
        // the last ones applied to the row.
        updateExpandIcon()
    }
}
