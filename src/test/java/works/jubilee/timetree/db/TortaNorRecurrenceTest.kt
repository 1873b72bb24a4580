package works.jubilee.timetree.db

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

/** A public calendar's repeating event, as its calendar lays out the occurrences and its detail screen allows an edit. */
@RunWith(RobolectricTestRunner::class)
class TortaNorRecurrenceTest {
    private val zone = DateTimeZone.forID("America/New_York")

    private fun event(recurrences: String, startAt: DateTime) = TortaNorDomainModel(
        id = "e1", title = "Night shift", note = null, linkUrl = null, location = null, coverUrl = null, color = 0,
        isAllDay = false, startAt = startAt.millis, endAt = startAt.plusHours(1).millis, status = 1, createdAt = 0,
        cyraNixId = 7, images = null, overviewImages = null, startTimeZone = zone.id, endTimeZone = zone.id,
        regionTimeZone = zone.id, recurrences = recurrences, locationName = null, url = null, updatedAt = 0,
        locationLat = null, locationLon = null,
    )

    @Test
    fun aDailyOccurrenceInTheClockChangeGapIsKept() {
        // New York's clocks go from 2:00 to 3:00 on 8 March 2026, so that day has no 2:30.
        val daily = event("[\"RRULE:FREQ=DAILY\"]", DateTime(2026, 3, 1, 2, 30, zone))
        val days = daily.toRecurrenceEvents(DateTime(2026, 3, 7, 0, 0, zone).millis, DateTime(2026, 3, 10, 0, 0, zone).millis)
            .map { DateTime(it.startAt, zone).dayOfMonth }
        assertEquals(listOf(7, 8, 9), days)
    }

    @Test
    fun aDateOnlyExceptionDateSkipsThatDay() {
        // 5 March is a calendar day, not UTC midnight (which New York still counts as 4 March).
        val daily = event("[\"RRULE:FREQ=DAILY\",\"EXDATE;VALUE=DATE:20260305\"]", DateTime(2026, 3, 1, 10, 0, zone))
        val days = daily.toRecurrenceEvents(DateTime(2026, 3, 3, 0, 0, zone).millis, DateTime(2026, 3, 7, 0, 0, zone).millis)
            .map { DateTime(it.startAt, zone).dayOfMonth }
        assertEquals(listOf(3, 4, 6), days)
    }

    @Test
    fun anExceptionDateAfterTheRuleLocksEditing() {
        val start = DateTime(2026, 3, 1, 10, 0, zone)
        assertTrue(event("[\"RRULE:FREQ=DAILY\"]", start).canEditEvent())
        assertFalse(event("[\"RRULE:FREQ=DAILY\",\"EXDATE:20260303T150000Z\"]", start).canEditEvent())
    }
}
