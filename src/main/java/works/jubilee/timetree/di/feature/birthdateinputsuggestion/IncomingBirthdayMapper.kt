/*
 * Turns a stored event into an IncomingBirthday when the event has an occurrence inside the given
 * fetch period, and into null otherwise. The class is itself a suspend function type, so it can be
 * injected and invoked like a function. All-day events are read in UTC and other events in the
 * provided zone. This zone is used both for the event's dates and for expanding its instances.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import birthday.IncomingBirthdaysFetchPeriod as BirthdayFetchPeriod
import calendar.label.LabelInvoker
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import app.oven.realUserAttendees
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.toInstances

@Singleton
class IncomingBirthdayMapper @Inject constructor(
    private val getLabelColor: LabelInvoker,
    private val zoneIdProvider: Provider<ZoneId>
) : suspend (OvenEvent, BirthdayFetchPeriod) -> IncomingBirthday? {

    override suspend operator fun invoke(
        event: OvenEvent,
        incomingBirthdaysFetchPeriod: BirthdayFetchPeriod
    ): IncomingBirthday? {
        // Reading all-day events in UTC stops their date from shifting with the device zone.
        val zone = if (event.allDay) {
            ZoneOffset.UTC
        } else {
            zoneIdProvider.get()
        }
        // startDate and endDate describe the stored event itself, while the occurrence date
        // further down comes from the first instance.
        val startDate = Instant.ofEpochMilli(event.startAt).toLocalDate(zone)
        val endDate = Instant.ofEpochMilli(event.endAt).toLocalDate(zone)
        // When several instances fall in the period, only the first one returned is used, and when
        // there are none the result is null.
        return event.toInstances(
            fromDate = incomingBirthdaysFetchPeriod.fromDate,
            toDate = incomingBirthdaysFetchPeriod.untilDate,
            localZoneId = zone
        ).firstOrNull()?.let { first ->
            IncomingBirthday(
                first.calendarId,
                first.eventId,
                event.title,
                startDate,
                endDate,
                Instant.ofEpochMilli(first.startAt).toLocalDate(zone),
                event.hasRecurrences(),
                getLabelColor.invoke(first.calendarId, event.isBirthday, event.labelId.toLong()),
                event.realUserAttendees()
            )
        }
    }
}
