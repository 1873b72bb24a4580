/*
 * Sets the author of each event. Virtual-member events take the event returned by
 * repository.applyAuthorToEventSuspend. Other events are changed in place with the user found by
 * calendarId, then authorId.
 */
package works.jubilee.timetree.repository.event

import app.calendar4.ShareTarget
import app.oven.authorTypeEnum
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent

/**
 * 仮想メンバーが作成したイベントは [OvenEventRepository.applyAuthorToEventSuspend] で作者を設定し、
 * それ以外のイベントは [calendarUsers] から作者を設定する。
 */
internal suspend fun mapEventAuthors(
    events: List<OvenEvent>,
    repository: OvenEventRepository,
    calendarUsers: Map<Long, Map<Long, CalendarUser>>,
): List<OvenEvent> {
    return events.map { event ->
        if (event.authorTypeEnum == ShareTarget.VIRTUAL_MEMBER) {
            repository.applyAuthorToEventSuspend(event)
        } else {
            // Sets author to null when either the calendar or the user is absent from the map.
            event.author = calendarUsers[event.calendarId]?.get(event.authorId)
            event
        }
    }
}
