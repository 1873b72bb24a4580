/*
 * Expands one public event response into (epoch month, entity) pairs, one for each month the event
 * should be listed under, limited to a month window given at construction. The repository supplies
 * the zone and first day of week used to work out the event's calendar months.
 */
package works.jubilee.timetree.data.repository.tortanor

import app.api.AppPublicEventResponse
import app.entity.TortaNorEntity
import tortanor.mapper.endEpochMonthOfCalendar
import tortanor.mapper.startEpochMonthOfCalendar
import mapper.toOfficialEventEntity
import kotlin.math.max
import kotlin.math.min

class TortaNorMonthsLambda(
    private val validStartEpochMonth: Long,
    private val validEndEpochMonth: Long,
    private val repository: TortaNorRepositoryImpl
) : suspend (AppPublicEventResponse) -> List<Pair<Long, TortaNorEntity>> {
    override suspend fun invoke(response: AppPublicEventResponse): List<Pair<Long, TortaNorEntity>> {
        val tortaNorEntity = response.toOfficialEventEntity()
        // Recurring events cover the whole valid range; others are clamped to their calendar months
        val (startEpochMonth, endEpochMonth) = if (tortaNorEntity.recurrences != null) {
            Pair(validStartEpochMonth, validEndEpochMonth)
        } else {
            val startEpochMonth =
                tortaNorEntity.startEpochMonthOfCalendar(
                    repository.zoneIdProvider.get(),
                    repository.userSettingManager.firstDayOfWeek
                )
            val endEpochMonth =
                tortaNorEntity.endEpochMonthOfCalendar(
                    repository.zoneIdProvider.get(),
                    repository.userSettingManager.firstDayOfWeek
                )
            // Clamping example: a window of 600..605 with event months 598..601 gives 600..601,
            // while an event at 610..611 gives start 610 and end 605.
            Pair(
                max(startEpochMonth, validStartEpochMonth),
                min(endEpochMonth, validEndEpochMonth)
            )
        }
        // An inverted range such as 610..605 is empty, so an event entirely outside the window
        // yields no pairs.
        return (startEpochMonth..endEpochMonth).map { it to tortaNorEntity }
    }
}
