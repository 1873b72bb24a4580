package works.jubilee.timetree.core.datetime

import mh.e_2
import mh.f_2
import mh.g_2
import mh.m_2
import mh.q_2
import mh.r_2
import mh.t_2

object DateUtils {
    @JvmStatic
    fun numDaysBetween(from: Long, until: Long, zoneId: q_2): Int {
        // Both instants become calendar dates in zoneId, so the result follows that zone's day
        // boundaries.
        val startDate = e_2.ofEpochMilli(from).toLocalDate(zoneId)
        val endDate = e_2.ofEpochMilli(until).toLocalDate(zoneId)
        val temporalRange: ClosedRange<*> = startDate.rangeTo(endDate)
        // Normalize both ends of the range to local dates (UTC for instant-based values)
        val start = when (val start = temporalRange.start) {
            is f_2 -> start
            is g_2 -> start.toLocalDate()
            is e_2 -> start.toLocalDate(r_2.UTC)
            is t_2 -> start.withZoneSameInstant(r_2.UTC).toLocalDate()
            else -> null
        }
        val endInclusive = when (val end = temporalRange.endInclusive) {
            is f_2 -> end
            is g_2 -> end.toLocalDate()
            is e_2 -> end.toLocalDate(r_2.UTC)
            is t_2 -> end.withZoneSameInstant(r_2.UTC).toLocalDate()
            else -> null
        }
        // If either end is none of the four handled types, this throws IllegalArgumentException.
        require(start != null) { "Unsupported Temporal" }
        require(endInclusive != null) { "Unsupported Temporal" }
        // The +1 makes the count inclusive, so equal dates give 1. Only the days component of the
        // result is read.
        return m_2.between(start, endInclusive).days + 1
    }
}
