/*
 * Builds an EventRecord for a monthly recurring UTC event; the only thing that varies is the
 * duration string. One test checks that "P30D" gives an end 30 days out. The other sets a 28-day
 * end and expects the stored duration to read "P4W".
 */
package works.jubilee.timetree.repository.event

import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A recurring device event keeps its length as a duration; long ones (a month, four weeks) keep their length. */
@RunWith(RobolectricTestRunner::class)
class EventRecordTest {
    private fun record(duration: String?) = EventRecord(
        RuntimeEnvironment.getApplication(), 1L, null, false, 2L, 0L, null, DateTimeZone.UTC, DateTimeZone.UTC,
        duration, null, null, null, "FREQ=MONTHLY", null, false, false, "Trip", null, null, null, false, 0, null
    )

    @Test
    fun thirtyDayDurationEndsThirtyDaysAfterTheStart() {
        // 30 × 86,400 × 1000 = 2,592,000,000 ms; the expected end equals the bare duration, so the
        // record's start counts as 0.
        assertEquals(30L * 86400 * 1000, record("P30D").toOvenEvent().endAt)
    }

    @Test
    fun fourWeekEndIsStoredAsFourWeeks() {
        val record = record(null)
        // 28 days is exactly four weeks, so the duration is expected in weeks rather than as
        // "P28D".
        record.setOvenEndAt(28L * 86400 * 1000, false)
        assertEquals("P4W", record.duration)
    }
}
