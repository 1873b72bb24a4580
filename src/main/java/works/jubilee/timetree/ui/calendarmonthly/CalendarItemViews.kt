/*
 * Extension functions bind one calendar item's text views to a CalendarDataHolder: title, start
 * time, end time, a secondary message and a status badge. startAtFrom and endAtFrom both get their
 * times from resolveDisplayRange, which passes the instance's display times through EventUrlHelper
 * unless day is -1. The two are complementary: when the start label reads all day, the end label
 * is hidden, and otherwise the end time is shown. Lunar events are formatted through LunarUtils
 * instead of TimeTreeDateUtils.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import android.view.View
import android.widget.TextView
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.res.DimenResources as DimenRes
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.LunarUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

// day が -1 のときは選択日なしとして、予定の表示開始・終了時刻をそのまま使う
private fun resolveDisplayRange(context: Context, calendarData: CalendarDataHolder): Pair<Long, Long> {
    val startAt = if (calendarData.day == -1L) {
        calendarData.ovenInstance.getDisplayStartAt(context)
    } else {
        EventUrlHelper.getDisplayAtOnSelectDay(calendarData.ovenInstance.getDisplayStartAt(context), calendarData.day)
    }
    val endAt = if (calendarData.day == -1L) {
        calendarData.ovenInstance.getDisplayEndAt(context)
    } else {
        EventUrlHelper.getDisplayAtOnSelectDay(calendarData.ovenInstance.getDisplayEndAt(context), calendarData.day)
    }
    return startAt to endAt
}

fun TextView.displayTitle(calendarData: CalendarDataHolder) {
    text = calendarData.ovenInstance.getDisplayTitle(context)
}

fun TextView.endAtFrom(calendarData: CalendarDataHolder) {
    val (displayStartAt, displayEndAt) = resolveDisplayRange(context, calendarData)
    val allDay = calendarData.ovenInstance.ovenEvent.allDay
    // This is the exact negation of the all-day test in startAtFrom. For example, a timed instance
    // from 10:00 to 12:00 whose resolved display start and end are equal shows all day and no end
    // label.
    val oneDay = !allDay && (calendarData.ovenInstance.startAt == calendarData.ovenInstance.endAt || displayStartAt != displayEndAt)
    visibility = if (oneDay) View.VISIBLE else View.GONE
    // When hidden, the text is left as it was.
    if (oneDay) {
        text = if (calendarData.ovenInstance.ovenEvent.lunar) {
            LunarUtils.getInstance().getTime(context, displayEndAt)
        } else {
            TimeTreeDateUtils.formatTime(context, displayEndAt)
        }
    }
}

fun TextView.latestEventActivityMessage(calendarData: CalendarDataHolder) {
    var message: CharSequence? = null
    when (calendarData.itemType) {
        // Location wins over note, so an event with both shows only the location.
        MonthlyItemType.NORMAL -> message = when {
            !calendarData.ovenEvent.location.isNullOrEmpty() -> calendarData.ovenEvent.location
            !calendarData.ovenEvent.note.isNullOrEmpty() -> calendarData.ovenEvent.note
            else -> null
        }
        // The repetition count is passed to the summary format as a string argument.
        MonthlyItemType.REPETITIVE_SUMMARY -> message = context.getString(
            StringResources.summary_event_description,
            calendarData.repetitiveInstancesCount.toString()
        )
        else -> {}
    }
    // Other item types leave message null, which hides the view and clears its text.
    visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    text = message
}

fun TextView.startAtFrom(calendarData: CalendarDataHolder) {
    val (displayStartAt, displayEndAt) = resolveDisplayRange(context, calendarData)
    // && binds tighter than ||, so this reads as allDay, or the instance spans time but both
    // resolved display times are equal.
    text = if (calendarData.ovenInstance.ovenEvent.allDay || calendarData.ovenInstance.startAt != calendarData.ovenInstance.endAt && displayStartAt == displayEndAt) {
        context.getString(StringResources.all_day)
    } else {
        if (calendarData.ovenInstance.ovenEvent.lunar) {
            LunarUtils.getInstance().getTime(context, displayStartAt)
        } else {
            TimeTreeDateUtils.formatTime(context, displayStartAt)
        }
    }
}

fun TextView.titleBadge(calendarData: CalendarDataHolder) {
    val event = calendarData.ovenEvent
    // 同期状態を優先し、次にアクティビティ状態からバッジ種別を決める
    val status = when {
        // A syncStatus match wins before activityStatus is checked. For example, syncStatus 1 with
        // activityStatus 2 gives OFFLINE, not ERROR.
        event.syncStatus == 3 -> AdLoadStatus.ERROR
        event.syncStatus == 1 -> AdLoadStatus.OFFLINE
        event.activityStatus == 2 -> AdLoadStatus.ERROR
        event.activityStatus == 1 -> AdLoadStatus.OFFLINE
        else -> AdLoadStatus.NONE
    }
    // NONE maps to 0, which removes any start drawable already set on the view.
    val drawableId = when (status) {
        AdLoadStatus.OFFLINE -> DrawableIds.retry_badge
        AdLoadStatus.ERROR -> DrawableIds.error_badge
        else -> 0
    }
    setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
    // Padding only applies beside a drawable, so it is reset to 0 when there is none.
    compoundDrawablePadding = if (drawableId != 0) {
        resources.getDimensionPixelOffset(DimenRes.space_4dp)
    } else {
        0
    }
}
