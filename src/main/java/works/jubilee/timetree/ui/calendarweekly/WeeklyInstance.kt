/*
 * Describes an event laid out on the weekly calendar through an interface with two
 * implementations. OvenWeeklyInstance computes its values from an OvenInstance and a Context.
 * PublicEventWeeklyInstance wraps a PublicEventInstance and takes its color and display times from
 * the caller. layoutEndAt turns displayEndAt into the end used for layout. The companion chains
 * four comparators, each falling through to the next on a tie: all-day items first, then earlier
 * startAt, then longer duration, then earlier createdAt.
 */
package works.jubilee.timetree.ui.calendarweekly

import android.content.Context
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle

/**
 * ウィークリーカレンダー予定の1つ.カレンダーに並べるために必要な最低限のパラメータだけ持っている.
 */
interface WeeklyInstance {
    val title: String
    val color: Int
    val startAt: Long
    val endAt: Long
    val displayStartAt: Long
    val displayEndAt: Long
    val createdAt: Long
    val allDay: Boolean

    // 終日の場合は単に displayEndAt を返す.
    // 終日でなく displayEndAt > displayStartAt の場合は displayEndAt - 1 を返す.
    // それ以外の場合は displayEndAt を返す.
    val layoutEndAt: Long
        get() = displayEndAt.run {
            // For a timed item whose end is after its start, the end is pulled back by one, e.g.
            // start 1000 and end 2000 give 1999. Zero-length or reversed timed items, and all-day
            // items, keep displayEndAt unchanged.
            if (allDay || displayStartAt >= this) {
                this
            } else {
                this - 1
            }
        }
    val isMemorialday: Boolean
    val isMemorialdayWorkday: Boolean

    data class OvenWeeklyInstance(
        val context: Context,
        val ovenInstance: OvenInstance,
    ) : WeeklyInstance {
        /**
         * Title, display times and color are computed once, when the object is built, using the
         * given context. Because this is a data class, equality also compares context and
         * ovenInstance.
         */
        override val title: String = getDisplayTitle(ovenInstance, context)
        override val startAt: Long = ovenInstance.getStartAt()
        override val endAt: Long = ovenInstance.getEndAt()
        override val displayStartAt: Long =
            getDisplayStartAt(ovenInstance, context)
        override val displayEndAt: Long =
            getDisplayEndAt(ovenInstance, context)
        /**
         * A null createdAt becomes 0, so such an event wins the final createdAt tie-break against
         * any event with a positive creation time.
         */
        override val createdAt: Long = ovenInstance.ovenEvent.createdAt ?: 0
        override val allDay: Boolean = ovenInstance.allDay
        override val isMemorialday: Boolean = ovenInstance.isMemorialday
        override val isMemorialdayWorkday: Boolean = ovenInstance.isMemorialdayWorkday
        override val color: Int = getDisplayColor(ovenInstance.ovenEvent)
    }

    /**
     * Color and display times come from the caller instead of being derived here. Memorial-day
     * flags are always false.
     */
    data class PublicEventWeeklyInstance(
        val publicEventInstance: PublicEventInstance,
        override val color: Int,
        override val displayStartAt: Long,
        override val displayEndAt: Long,
    ) : WeeklyInstance {
        override val isMemorialday: Boolean = false
        override val isMemorialdayWorkday: Boolean = false
        override val title: String = publicEventInstance.title
        override val startAt: Long = publicEventInstance.startAt
        override val endAt: Long = publicEventInstance.endAt

        override val createdAt: Long = publicEventInstance.createdAt
        override val allDay: Boolean = publicEventInstance.allDay
    }

    companion object {
        /**
         * Comparing o2 to o1 reverses Boolean order (false < true), so all-day items sort before
         * timed ones.
         */
        private val thenBy = Comparator { o1: WeeklyInstance, o2: WeeklyInstance ->
            o2.allDay.compareTo(o1.allDay)
        }
        private val thenByDescending = Comparator { o1: WeeklyInstance, o2: WeeklyInstance ->
            val result = thenBy.compare(o1, o2)
            if (result != 0) {
                return@Comparator result
            }
            // Among items with the same allDay value, the earlier start comes first.
            o1.startAt.compareTo(o2.startAt)
        }
        private val durationComparator = Comparator { o1: WeeklyInstance, o2: WeeklyInstance ->
            val result = thenByDescending.compare(o1, o2)
            if (result != 0) {
                return@Comparator result
            }
            (o2.endAt - o2.startAt).compareTo(o1.endAt - o1.startAt)
        }
        /**
         * This is the only comparator visible outside the companion. When all earlier keys tie,
         * the earlier createdAt wins.
         */
        val allDaySortComparator = Comparator { o1: WeeklyInstance, o2: WeeklyInstance ->
            val result = durationComparator.compare(o1, o2)
            if (result != 0) {
                return@Comparator result
            }
            // 同率のときは登録順
            (o1.createdAt).compareTo(o2.createdAt)
        }
    }
}
