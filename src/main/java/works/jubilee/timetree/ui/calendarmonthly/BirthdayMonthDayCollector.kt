/*
 * Collector that turns each list of users into a list of birthday month-day numbers and emits that
 * list to the wrapped collector.
 */
package works.jubilee.timetree.ui.calendarmonthly

import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser
import kotlinx.coroutines.flow.FlowCollector

class BirthdayMonthDayCollector(private val collector: FlowCollector<List<Int>>) :
    FlowCollector<List<RealUser>> {
    override suspend fun emit(value: List<RealUser>) {
        // Users with no birthday, or with showBirthday off, are dropped. Because the filter checks
        // for null first, requireNotNull does not throw here.
        val monthDayList = value.filter { it.showBirthday && it.birthday != null }
            .map { Instant.ofEpochMilli(requireNotNull(it.birthday)).toLocalDate(ZoneOffset.UTC) }
            .map { it.monthValue * 100 + it.dayOfMonth }
        collector.emit(monthDayList)
    }
}
