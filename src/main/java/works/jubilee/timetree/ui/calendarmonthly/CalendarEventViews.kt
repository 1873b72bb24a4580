/*
 * Binds one calendar item onto row views: attendance avatar, title, start and end time labels, a
 * subtitle, and a sync badge on the title. Both time binders share a helper for displayed start
 * and end times, and they use the same rule to decide between a time and an all-day presentation.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import app.res.DimenResources
import app.resources3.DrawableIds
import app.resources4.StringResources
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.ui.common.ProfileImageView
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.EventFactory
import works.jubilee.timetree.util.LunarCalendar

/**
 * A day of -1 means no selected day, so the raw display times are kept. Otherwise EventFactory
 * adapts each time to that day.
 */
private fun displayRangeOf(context: Context, calendarData: CalendarDataHolder): Pair<Long, Long> =
    getDisplayStartAt(calendarData.ovenInstance, context).let { start ->
        if (calendarData.day == -1L) start else EventFactory.getDisplayAtOnSelectDay(start, calendarData.day)
    } to getDisplayEndAt(calendarData.ovenInstance, context).let { end ->
        if (calendarData.day == -1L) end else EventFactory.getDisplayAtOnSelectDay(end, calendarData.day)
    }

@SuppressLint("DiscouragedApi")
fun ProfileImageView.attendeeFromEvent(calendarData: CalendarDataHolder) {
    // When the event is not attended, the view is hidden and its user is left unchanged.
    visibility = if (calendarData.ovenEvent.isAttended) View.VISIBLE else View.GONE
    if (calendarData.ovenEvent.isAttended) {
        // requireUser is reached only for attended events.
        val user = AppDependencies.calendarUserModel.loadDefaultDummy(
            calendarData.ovenEvent.calendarId,
            AppDependencies.localUserRepository.requireUser().id,
        )
        setCalendarUser(user)
    }
}

fun TextView.displayTitle(calendarData: CalendarDataHolder) {
    text = getDisplayTitle(calendarData.ovenInstance, this.context)
}

fun TextView.endAtFrom(calendarData: CalendarDataHolder) {
    val context = this.context
    val (displayStart, displayEnd) = displayRangeOf(context, calendarData)
    // A time is shown for timed events that have zero length, or whose displayed start and end
    // differ. Example: stored times differ but both displayed times are equal after day
    // adjustment, so the label is hidden.
    if (!calendarData.ovenInstance.ovenEvent.allDay &&
        (calendarData.ovenInstance.startAt == calendarData.ovenInstance.endAt || displayStart != displayEnd)
    ) {
        visibility = View.VISIBLE
        text = if (calendarData.ovenInstance.ovenEvent.lunar) {
            LunarCalendar.getInstance(context).getTime(context, displayEnd)
        } else {
            DateTimeUtils.formatTime(context, displayEnd)
        }
    } else {
        visibility = View.GONE
    }
}

fun TextView.latestEventActivityMessage(calendarData: CalendarDataHolder) {
    // Repetitive summaries show the instance count. Normal items show the location, falling back
    // to the note. Other types get no subtitle.
    val message: CharSequence? = when (calendarData.itemType) {
        CalendarItemType.REPETITIVE_SUMMARY -> context.getString(
            StringResources.summary_event_description,
            calendarData.repetitiveInstancesCount.toString(),
        )
        CalendarItemType.NORMAL -> {
            val location = calendarData.ovenEvent.location
            val note = calendarData.ovenEvent.note
            when {
                !location.isNullOrEmpty() -> location
                !note.isNullOrEmpty() -> note
                else -> null
            }
        }
        else -> null
    }
    visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    text = message
}

fun TextView.startAtFrom(calendarData: CalendarDataHolder) {
    val context = this.context
    val (displayStart, displayEnd) = displayRangeOf(context, calendarData)
    // Uses the same condition as endAtFrom. Where that hides the end label, this shows the all-day
    // text, and it never changes its own visibility.
    if (!calendarData.ovenInstance.ovenEvent.allDay &&
        (calendarData.ovenInstance.startAt == calendarData.ovenInstance.endAt || displayStart != displayEnd)
    ) {
        text = if (calendarData.ovenInstance.ovenEvent.lunar) {
            LunarCalendar.getInstance(context).getTime(context, displayStart)
        } else {
            DateTimeUtils.formatTime(context, displayStart)
        }
    } else {
        setText(StringResources.all_day)
    }
}

fun TextView.titleBadge(calendarData: CalendarDataHolder) {
    // Sync status is checked first, so a sync status of 3 gives the error badge even when activity
    // status is 1.
    val badgeState = when {
        calendarData.ovenEvent.syncStatus == 3 -> AdLoadState.ERROR
        calendarData.ovenEvent.syncStatus == 1 -> AdLoadState.OFFLINE
        calendarData.ovenEvent.activityStatus == 2 -> AdLoadState.ERROR
        calendarData.ovenEvent.activityStatus == 1 -> AdLoadState.OFFLINE
        else -> AdLoadState.NONE
    }
    val badgeResId = when (badgeState) {
        AdLoadState.ERROR -> DrawableIds.error_badge
        AdLoadState.OFFLINE -> DrawableIds.retry_badge
        else -> 0
    }
    // Id 0 clears the start drawable, and the padding is reset with it so unbadged titles have no
    // gap.
    setCompoundDrawablesWithIntrinsicBounds(badgeResId, 0, 0, 0)
    compoundDrawablePadding = if (badgeResId != 0) {
        resources.getDimensionPixelOffset(DimenResources.space_4dp)
    } else {
        0
    }
}
