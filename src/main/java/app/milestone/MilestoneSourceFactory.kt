/*
 * Builds one loader and one date source from the event settings and returns that same source
 * instance from every create call. Loader state, such as the recurrence counter, therefore lasts
 * for the factory's lifetime.
 */
package app.milestone

import androidx.paging.DataSource
import org.joda.time.DateTime

class MilestoneSourceFactory(
    eventDayCount: EventDayCount,
    startAt: DateTime,
    eventTitle: String,
    fromDateTime : DateTime,
    toDateTime : DateTime,
    loadRecurrenceEventStartAtList: (DateTime, DateTime) -> List<DateTime>
) : DataSource.Factory<DateTime, DayCountMilestone>() {

    private val loader = MilestoneLoader(eventDayCount, startAt, eventTitle)
    private val dateSource = MilestoneDateSource(loader, fromDateTime, toDateTime, loadRecurrenceEventStartAtList)

    override fun create(): DataSource<DateTime, DayCountMilestone> {
        return dateSource
    }
}
