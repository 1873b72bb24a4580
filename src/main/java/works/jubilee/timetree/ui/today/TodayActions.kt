package works.jubilee.timetree.ui.today

import io.reactivex.subjects.Subject

/**
 * What an articles list offers its article views: where a memo made from an article goes, whose
 * it is, and the list's events.
 */
interface TodayActions {
    val callbacks: Subject<Event>
    val eventCreateCalendarId: Long
    val userId: Long

    interface Event
}
