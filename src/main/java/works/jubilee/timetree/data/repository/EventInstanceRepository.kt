package works.jubilee.timetree.data.repository

import io.reactivex.Single
import javax.inject.Inject
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.model.Models

/**
 * The event instances of a calendar, as the local database holds them.
 */
class EventInstanceRepository @Inject constructor() {
    /**
     * The instances of the calendar's events from the first day's start to the last day's end
     * (both in the zone); loaded in the subscribing thread.
     */
    fun loadByTerm(calendarId: Long, from: LocalDate, to: LocalDate, zone: DateTimeZone): Single<List<OvenInstance>> =
        Single.fromCallable {
            val begin = from.toDateTimeAtStartOfDay(zone).millis
            val end = to.plusDays(1).toDateTimeAtStartOfDay(zone).millis - 1
            Models.ovenInstances().loadByTerm(longArrayOf(calendarId), begin, end, false, false, false, false)
        }
}
