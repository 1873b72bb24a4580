/*
 * Parcelable value for one occurrence of a public event, with helpers that convert its times for
 * display, count the days it spans, and order instances for a list.
 */
package works.jubilee.timetree.db

import android.content.Context
import android.os.Parcelable
import java.util.Comparator
import kotlinx.parcelize.Parcelize
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.DateUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

@Parcelize
data class PublicEventInstance(
    val norroTiaId: Long,
    val publicEventId: String,
    val title: String,
    val allDay: Boolean,
    val startAt: Long,
    val endAt: Long,
    val color: Int,
    val createdAt: Long,
    val note: String? = null,
    val location: String? = null,
    val norroTiaThumbnail: String? = null,
) : Parcelable {
    /**
     * Both display methods delegate with the event's allDay flag.
     */
    fun displayStartAt(context: Context): Long {
        return TimeTreeDateUtils.convertToUTCTime(context, startAt, allDay)
    }

    fun displayEndAt(context: Context): Long {
        return TimeTreeDateUtils.convertToUTCTime(context, endAt, allDay)
    }

    fun periodOfDays(localZoneId: ZoneId): Int {
        // Timed events have their end moved back by 1 ms (endAt - 1), while all-day ends are used
        // unchanged and counted in UTC rather than the local zone.
        val offsetAdj = if (allDay) 0 else -1
        val inclusiveEndAt = endAt + offsetAdj
        val zoneId = if (allDay) ZoneOffset.UTC else localZoneId
        val numDays = DateUtils.numDaysBetween(startAt, inclusiveEndAt, zoneId)
        return numDays
    }

    /**
     * Orders all-day events first, then by earlier start, then by longer duration, then by earlier
     * createdAt, returning 0 only when all four tie. For example, two timed events both starting
     * at 9:00 and lasting 2h and 1h give -1, so the 2h event comes first.
     */
    class EventOrderComparator : Comparator<PublicEventInstance> {
        override fun compare(instance1: PublicEventInstance, instance2: PublicEventInstance): Int {
            // 終日の予定を上に集める
            if (instance1.allDay && !instance2.allDay) return -1
            if (!instance1.allDay && instance2.allDay) return 1

            // 2. 開始時刻で比較(昇順)
            if (instance1.startAt < instance2.startAt) return -1
            if (instance1.startAt > instance2.startAt) return 1

            // 3. 期間で比較(降順)
            val duration1 = instance1.endAt - instance1.startAt
            val duration2 = instance2.endAt - instance2.startAt
            if (duration1 > duration2) return -1
            if (duration1 < duration2) return 1

            // 4. 作成日時で比較(昇順)
            return instance1.createdAt.compareTo(instance2.createdAt)
        }
    }
}
