/*
 * Maps each emitted list of users to a list of birthday month-day numbers and forwards it, keeping
 * only users whose birthday is shown and set.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

class BirthdayDateMappingCollector(
    private val collector: FlowCollector<List<Int>>
) : FlowCollector<List<CalendarUserDomainModel.RealUser>> {
    override suspend fun emit(value: List<CalendarUserDomainModel.RealUser>) {
        collector.emit(
            value.filter { it.showBirthday && it.birthday != null }
                .map { user ->
                    val zonedDateTime = Instant.ofEpochMilli(requireNotNull(user.birthday))
                        .toLocalDate(ZoneOffset.UTC)
                    // March 7 gives 3 * 100 + 7 = 307. The epoch millis are read in UTC, and
                    // requireNotNull cannot fail because of the filter above.
                    zonedDateTime.monthValue * 100 + zonedDateTime.dayOfMonth
                }
        )
    }
}
