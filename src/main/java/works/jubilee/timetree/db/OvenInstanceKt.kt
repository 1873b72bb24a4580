/*
 * Derives display titles, display and layout times, day spans and sort orders for OvenInstance.
 * Display times come from converting the raw startAt and endAt with the all-day flag. Layout times
 * build on the display times and pull the end back one unit for timed events that have a duration.
 * Both list sorts break ties by day span and then by creation time. One ranks all-day events
 * first; the other ranks them only after start time and span.
 */
@file:JvmName("OvenInstanceDisplayKt")

package works.jubilee.timetree.db

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import org.threeten.bp.ZoneId as ZoneId2
import org.threeten.bp.ZoneOffset as ZoneOffset2
import works.jubilee.timetree.core.datetime.DateUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * This property resolves only inside an activity scope; the matching property below serves
 * fragments with the same body.
 */
context(ComponentActivity)
val OvenInstance.displayTitle: String
    get() = ovenEvent.getDisplayTitle()

context(Fragment)
val OvenInstance.displayTitle: String
    get() = ovenEvent.getDisplayTitle()

fun OvenInstance.getDisplayEndAt(context: Context) =
    TimeTreeDateUtils.convertToUTCTime(context, endAt, allDay)

fun OvenInstance.getDisplayStartAt(context: Context) =
    TimeTreeDateUtils.convertToUTCTime(context, startAt, allDay)

fun OvenInstance.getLayoutEndAt(context: Context): Long =
    getAdjustedLayoutEndAt(context, getLayoutStartAt(context))

fun OvenInstance.getLayoutStartAt(context: Context): Long =
    getDisplayStartAt(context)

/**
 * For timed events longer than zero, the end is pulled back one unit, so an end exactly on a day
 * boundary is not counted as an extra day. All-day events are measured in UTC, not in the given
 * zone.
 */
fun OvenInstance.getPeriodOfDays(zoneId: ZoneId2): Int =
    DateUtils.numDaysBetween(
        startAt,
        endAt + if (!allDay && startAt != endAt) -1 else 0,
        if (allDay) ZoneOffset2.UTC else zoneId
    )

/**
 * Two instances with the same title, display start and display end get the same id, in the form
 * title_start_end.
 */
fun OvenInstance.getRepetitionId(context: Context) =
    "${getDisplayTitle(context)}_${getDisplayStartAt(context)}_${getDisplayEndAt(context)}"

fun OvenInstance.getDisplayTitle(context: Context) = ovenEvent.getDisplayTitle(context)


/**
 * sortedWith is stable, so instances that compare equal, including those with a null createdAt,
 * keep their input order.
 */
fun List<OvenInstance>.allDaySort(zoneId: ZoneId2) =
    sortedWith  { instance1, instance2 -> compareForAllDaySort(zoneId, instance1, instance2) }

fun List<OvenInstance>.displaySort(context: Context, zoneId: ZoneId2) =
    sortedWith  { instance1, instance2 -> compareForDisplaySort(context, zoneId, instance1, instance2) }

private fun compareForAllDaySort(zoneId: ZoneId2, instance1: OvenInstance, instance2: OvenInstance): Int {
    if (instance1.allDay && !instance2.allDay) {
        return -1
    }
    if (!instance1.allDay && instance2.allDay) {
        return 1
    }
    // This compares the raw startAt, unlike displaySort, which uses the converted display times.
    if (instance1.startAt < instance2.startAt) {
        return -1
    }
    if (instance1.startAt > instance2.startAt) {
        return 1
    }
    val periodOfDays = instance1.getPeriodOfDays(zoneId)
    val periodOfDays2 = instance2.getPeriodOfDays(zoneId)
    // Of events that start together, the one with the longer span comes first.
    if (periodOfDays > periodOfDays2) {
        return -1
    }
    if (periodOfDays < periodOfDays2) {
        return 1
    }
    val createdAt1 = instance1.ovenEvent.createdAt
    val createdAt2 = instance2.ovenEvent.createdAt
    return if (createdAt1 != null && createdAt2 != null) createdAt1.compareTo(createdAt2) else 0
}

private fun compareForDisplaySort(
    context: Context,
    zoneId: ZoneId2,
    instance1: OvenInstance,
    instance2: OvenInstance
): Int {
    if (instance1.getDisplayStartAt(context) < instance2.getDisplayStartAt(context)) {
        return -1
    }
    if (instance1.getDisplayStartAt(context) > instance2.getDisplayStartAt(context)) {
        return 1
    }
    val periodOfDays = instance1.getPeriodOfDays(zoneId)
    val periodOfDays2 = instance2.getPeriodOfDays(zoneId)
    if (periodOfDays > periodOfDays2) {
        return -1
    }
    if (periodOfDays < periodOfDays2) {
        return 1
    }
    if (instance1.allDay && !instance2.allDay) {
        return -1
    }
    if (!instance1.allDay && instance2.allDay) {
        return 1
    }
    val createdAt1 = instance1.ovenEvent.createdAt
    val createdAt2 = instance2.ovenEvent.createdAt
    return if (createdAt1 != null && createdAt2 != null) createdAt1.compareTo(createdAt2) else 0
}

// Timed events with a duration end one unit before their display end.
private fun OvenInstance.getAdjustedLayoutEndAt(context: Context, layoutStartAt: Long): Long {
    val displayEndAt = getDisplayEndAt(context)
    return if (!allDay && layoutStartAt < displayEndAt) displayEndAt - 1 else displayEndAt
}
