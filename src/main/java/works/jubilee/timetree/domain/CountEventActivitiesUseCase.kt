/*
 * Counts an event's activity entries from users other than the local one. The cutoff is the later
 * of the event's detail read-at value and the calendar's join-at value, and the count is returned
 * as a single value.
 */
package works.jubilee.timetree.domain

import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import oven.eventoption.OvenEventOptionReadRepository as ReadStateRepository
import works.jubilee.timetree.repository.setting.SettingRepository

class CountEventActivitiesUseCase @Inject constructor(
    private val eventOptionRepository: ReadStateRepository,
    private val eventActivityRepository: EventActivityRepository,
    private val settingRepository: SettingRepository,
) : SingleUseCase<OvenEvent, Int> {

    override fun execute(ovenEvent: OvenEvent): Single<Int> {
        return eventOptionRepository
            .getDetailReadAt(ovenEvent.id)
            .map {
                // Math.max picks the later cutoff: read-at 500 and join-at 800 give 800. The next
                // lambda receives this value under the name eventId and passes it as the second
                // argument.
                Math.max(it, settingRepository.getCalendarJoinAt(ovenEvent.calendarId))
            }
            .flatMap { eventId ->
                eventActivityRepository
                    .loadLatestActivitiesCountExceptLocalUser(
                        ovenEvent.id,
                        eventId
                    )
            }
    }
}
