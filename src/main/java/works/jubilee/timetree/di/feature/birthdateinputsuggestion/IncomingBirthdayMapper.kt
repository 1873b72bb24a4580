package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import birthdaysuggestion.BirthdayFetchPeriod
import calendar.label.LabelInvoker
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import mh.e_2
import mh.q_2
import mh.r_2
import app.oven.realUserAttendees
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.toInstances

@Singleton
class IncomingBirthdayMapper @Inject constructor(
    private val getLabelColor: LabelInvoker,
    private val zoneIdProvider: Provider<q_2>
) : suspend (OvenEvent, BirthdayFetchPeriod) -> IncomingBirthday? {

    override suspend operator fun invoke(
        event: OvenEvent,
        incomingBirthdaysFetchPeriod: BirthdayFetchPeriod
    ): IncomingBirthday? {
        // All-day events are read in UTC so their calendar date does not move with the device
        // zone. Timed events use the current zone.
        val zone = if (event.allDay) {
            r_2.UTC
        } else {
            zoneIdProvider.get()
        }
        val startDate = e_2.ofEpochMilli(event.startAt).toLocalDate(zone)
        val endDate = e_2.ofEpochMilli(event.endAt).toLocalDate(zone)
        // Only the first occurrence inside the window counts. If there is none, the result is
        // null. startDate and endDate come from the stored event, not from that occurrence.
        return event.toInstances(
            startDate = incomingBirthdaysFetchPeriod.fromDate,
            endDate = incomingBirthdaysFetchPeriod.untilDate,
            zone = zone
        ).firstOrNull()?.let { first ->
            IncomingBirthday(
                first.calendarId,
                first.eventId,
                event.title,
                startDate,
                endDate,
                e_2.ofEpochMilli(first.startAt).toLocalDate(zone),
                event.hasRecurrences(),
                getLabelColor(first.calendarId, event.isBirthday, event.labelId.toLong()),
                event.realUserAttendees()
            )
        }
    }
}
