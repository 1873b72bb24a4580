/*
 * Models agenda rows as a sealed set of three kinds: calendar-event instances, public-event
 * instances and bare dates, which share start, end and all-day values. expandToDailyInstances
 * splits a multi-day item into one copy per UTC day inside a requested window, and each subtype's
 * copyInstance rebuilds it with the new start. hasSameEventOrDate matches items only within the
 * same kind.
 */
package works.jubilee.timetree.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorInt
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

sealed interface AgendaInstance {
    val startAt: Long
    val endAt: Long
    val allDay: Boolean

    /**
     * Walks UTC days from start to end and keeps those whose midnight lies within the window. For
     * example, with a start at 22:00 on day 1, an end at 01:00 on day 3 and a window from midnight
     * of day 2, day 1 is skipped and copies start at midnight of days 2 and 3.
     */
    fun expandToDailyInstances(dateTimeBegin: DateTime, dateTimeEnd: DateTime): List<AgendaInstance> {
        val instances = mutableListOf<AgendaInstance>()
        var start = DateTime(startAt, DateTimeZone.UTC)
        val end = DateTime(endAt, DateTimeZone.UTC)
        // A reversed range yields an empty list.
        if (start.isAfter(end)) return instances

        // 開始日と終了日が同一の場合（時間は無視される）
        if (start.withTimeAtStartOfDay().isEqual(end.withTimeAtStartOfDay())) {
            // A same-day item returns one copy at its original start without any window check.
            instances.add(copyInstance(start.millis))
            return instances
        }

        // 開始日と終了日が異なる場合は分割する
        var cnt = 0
        while (!start.withTimeAtStartOfDay().isAfter(end.withTimeAtStartOfDay())) {
            // 寄与しない日付は省く
            if (!start.withTimeAtStartOfDay().isAfter(dateTimeEnd) && !start.withTimeAtStartOfDay().isBefore(dateTimeBegin)) {
                cnt++
                instances.add(copyInstance(start.millis))
            } else if (start.withTimeAtStartOfDay().isBefore(dateTimeBegin)) {
                // Days before the window are skipped and not counted toward the cap.
                start = start.plusDays(1).withTimeAtStartOfDay()
                continue
            } else if (start.withTimeAtStartOfDay().isAfter(dateTimeEnd)) {
                return instances
            }
            // 最大日数を1年とする
            if (cnt == 365) return instances
            start = start.plusDays(1).withTimeAtStartOfDay()
        }
        return instances
    }

    fun copyInstance(startAt: Long): AgendaInstance

    /**
     * Calendar events match on event id plus start, public events on whole-instance equality plus
     * start, and dates on full equality; mixed kinds never match.
     */
    fun hasSameEventOrDate(other: AgendaInstance): Boolean {
        return when (val instance = this) {
            is OvenAgendaInstance -> {
                when (other) {
                    is OvenAgendaInstance -> {
                        val isSameStartAt = instance.startAt == other.startAt
                        instance.ovenInstance.ovenEvent.id == other.ovenInstance.ovenEvent.id && isSameStartAt
                    }
                    else -> false
                }
            }
            is PublicEventAgendaInstance -> {
                when (other) {
                    is PublicEventAgendaInstance -> {
                        val isSameStartAt = instance.startAt == other.startAt
                        instance.publicEventInstance == other.publicEventInstance && isSameStartAt
                    }
                    else -> false
                }
            }
            is DateAgendaInstance -> {
                when (other) {
                    is DateAgendaInstance -> instance == other
                    else -> false
                }
            }
        }
    }

    @SuppressLint("ImmutableDataClassRule")
    data class OvenAgendaInstance @JvmOverloads constructor(
        private val context: Context,
        val ovenInstance: OvenInstance,
        val existUnreadActivity: Boolean,
        override val startAt: Long = ovenInstance.getDisplayStartAt(context),
    ) : AgendaInstance {

        /**
         * Body properties are outside the data-class equals and copy, so each copy recomputes
         * endAt and allDay from ovenInstance.
         */
        override val endAt: Long = ovenInstance.getDisplayEndAt(context)
        override val allDay: Boolean = ovenInstance.allDay

        override fun copyInstance(startAt: Long): AgendaInstance = copy(startAt = startAt)
    }

    data class PublicEventAgendaInstance(
        val publicEventInstance: PublicEventInstance,
        @ColorInt val color: Int,
        override val startAt: Long,
        override val endAt: Long,
    ) : AgendaInstance {
        override val allDay: Boolean = publicEventInstance.allDay

        override fun copyInstance(startAt: Long): AgendaInstance = copy(startAt = startAt)
    }

    data class DateAgendaInstance(
        override val startAt: Long,
    ) : AgendaInstance {
        /**
         * Start and end share a day, so expansion always yields a single copy.
         */
        override val endAt: Long = startAt
        override val allDay = true

        override fun copyInstance(startAt: Long): AgendaInstance = copy(startAt = startAt)
    }
}
