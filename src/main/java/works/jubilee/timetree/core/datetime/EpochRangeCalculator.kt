package works.jubilee.timetree.core.datetime

import javax.inject.Inject
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * Divides the months into terms of monthlyTerm months, counted from the current month, and gives
 * the span that a term's monthly calendars show: from the week holding its first month's 1st to
 * the week holding its last month's last day. Every month of one term gives the same span.
 */
class EpochRangeCalculator @Inject constructor(
    currentLocalDateTime: LocalDateTime,
    private val zoneId: ZoneId,
) {
    private val currentEpochMonth = currentLocalDateTime.toLocalDate().toEpochMonth.toLong()

    /**
     * (first epoch month of the term holding epochMonth, first epoch day, last epoch day).
     */
    fun getEpochDayRange(epochMonth: Long, monthlyTerm: Long, firstDayOfWeek: DayOfWeek): Triple<Long, Long, Long> {
        val requestEpochMonth =
            currentEpochMonth + Math.floorDiv(epochMonth - currentEpochMonth, monthlyTerm) * monthlyTerm
        val firstDay = LocalDate.ofEpochDay(0).plusMonths(requestEpochMonth)
        val lastDay = firstDay.plusMonths(monthlyTerm).minusDays(1)
        return Triple(
            requestEpochMonth,
            firstDay.atStartOfWeek(firstDayOfWeek).toEpochDay(),
            lastDay.atStartOfWeek(firstDayOfWeek).plusDays(6).toEpochDay(),
        )
    }

    /**
     * As getEpochDayRange, the span given from its first to its last millisecond in the zone.
     */
    fun getEpochMillisRange(epochMonth: Long, monthlyTerm: Long, firstDayOfWeek: DayOfWeek): Triple<Long, Long, Long> {
        val (requestEpochMonth, startDay, endDay) = getEpochDayRange(epochMonth, monthlyTerm, firstDayOfWeek)
        return Triple(requestEpochMonth, startDay.toStartAt(zoneId), endDay.toEndAt(zoneId))
    }
}
