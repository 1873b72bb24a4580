/*
 * Sorts and times OvenInstance lists for display. The two sorts differ only in key order:
 * allDaySort puts all-day events first and then compares raw startAt, while displaySort compares
 * the display start first and the all-day flag later. Both then prefer the longer span and finally
 * earlier createdAt. Display times are startAt/endAt converted by DateTimeUtils.convertToUTCTime
 * using the allDay flag. Layout end equals display end, except that timed events ending after
 * their layout start lose one millisecond.
 */
package works.jubilee.timetree.db

import android.content.Context
import androidx.activity.j_2
import androidx.fragment.app.Fragment
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.DayCounter
import works.jubilee.timetree.util.DateTimeUtils

fun List<OvenInstance>.allDaySort(zoneId: ZoneId): List<OvenInstance> =
    sortedWith { a, b ->
        when {
            a.allDay && !b.allDay -> -1
            !a.allDay && b.allDay -> 1
            a.startAt < b.startAt -> -1
            a.startAt > b.startAt -> 1
            a.getPeriodOfDays(zoneId) > b.getPeriodOfDays(zoneId) -> -1
            a.getPeriodOfDays(zoneId) < b.getPeriodOfDays(zoneId) -> 1
            // If either createdAt is null the pair ties at 0, and sortedWith's stable sort keeps
            // their input order.
            a.ovenEvent.createdAt != null && b.ovenEvent.createdAt != null -> a.ovenEvent.createdAt!!.compareTo(
                b.ovenEvent.createdAt!!
            )

            else -> 0
        }
    }

fun List<OvenInstance>.displaySort(context: Context, zoneId: ZoneId): List<OvenInstance> =
    sortedWith { a, b ->
        when {
            a.getDisplayStartAt(context) < b.getDisplayStartAt(context) -> -1
            a.getDisplayStartAt(context) > b.getDisplayStartAt(context) -> 1
            // Wider spans come first, so a 3-day event precedes a 1-day event starting at the same
            // display time.
            a.getPeriodOfDays(zoneId) > b.getPeriodOfDays(zoneId) -> -1
            a.getPeriodOfDays(zoneId) < b.getPeriodOfDays(zoneId) -> 1
            a.allDay && !b.allDay -> -1
            !a.allDay && b.allDay -> 1
            a.ovenEvent.createdAt != null && b.ovenEvent.createdAt != null -> a.ovenEvent.createdAt!!.compareTo(
                b.ovenEvent.createdAt!!
            )

            else -> 0
        }
    }

/**
 * Instances with equal title, display start and display end get the same id.
 */
fun OvenInstance.getRepetitionId(context: Context): String =
    getDisplayTitle(context) + "_" + this.getDisplayStartAt(context) + "_" + this.getDisplayEndAt(context)

/**
 * 終日でない予定がレイアウト開始より後に終わる場合、終了時刻を1ミリ秒前にずらす
 */
private fun OvenInstance.adjustDisplayEndAt(context: Context, layoutStartAt: Long): Long {
    val endAt = getDisplayEndAt(context)
    return if(!allDay && layoutStartAt < endAt) { endAt - 1L } else { endAt }
}

/** 予定期間が何日間にわたっているか */
fun OvenInstance.getPeriodOfDays(zoneId: ZoneId): Int {
    // Timed ends are exclusive, so one millisecond is removed and an end exactly on a day boundary
    // counts toward the earlier day; zero-length events keep their end.
    val endAt = (if (!allDay && startAt != endAt) { endAt - 1L } else { endAt })
    // All-day times are counted in UTC, timed ones in the given zone.
    val tz = if (allDay) ZoneOffset.UTC else zoneId
    return DayCounter.numDaysBetween(startAt, endAt, tz)
}

fun OvenInstance.getDisplayTitle(context: Context): String = ovenEvent.getDisplayTitle(context)

context(Fragment)
val OvenInstance.displayTitle: String
    get() = ovenEvent.displayTitle


context(j_2)
val OvenInstance.displayTitle: String
    get() = ovenEvent.displayTitle

fun OvenInstance.getDisplayStartAt(context: Context): Long =
    DateTimeUtils.convertToUTCTime(context, startAt, allDay)


fun OvenInstance.getDisplayEndAt(context: Context): Long =
    DateTimeUtils.convertToUTCTime(context, endAt, allDay)

fun OvenInstance.getLayoutStartAt(context: Context): Long = getDisplayStartAt(context)
/**
 * The end never moves before the start, because it shifts only when strictly after it.
 */
fun OvenInstance.getLayoutEndAt(context: Context): Long = adjustDisplayEndAt(context, getLayoutStartAt(context))
