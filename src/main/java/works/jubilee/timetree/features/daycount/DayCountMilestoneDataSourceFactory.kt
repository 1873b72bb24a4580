/*
 * Builds the paging data sources for one event's day counts, passing the event fields to a loader
 * and the window bounds and repeat lookup to each source.
 */
package works.jubilee.timetree.features.daycount

import androidx.paging.DataSource
import app.milestone.EventDayCount
import org.joda.time.DateTime

class DayCountMilestoneDataSourceFactory(
    private val eventDayCount: EventDayCount,
    private val startAt: DateTime,
    private val eventTitle: String,
    private val fromDateTime: DateTime,
    private val toDateTime: DateTime,
    private val loadRecurrenceEventStartAtList: (DateTime, DateTime) -> List<DateTime>
) : DataSource.Factory<DateTime, DayCountMilestone>() {

    /**
     * Because this is a getter, every read constructs a new loader instead of reusing one.
     */
    private val loader get() = DayCountLoader(
        eventDayCount,
        startAt,
        eventTitle
    )

    private val dateSource get() = DayCountMilestoneDataSource(
        loader,
        fromDateTime,
        toDateTime,
        loadRecurrenceEventStartAtList
    )

    /**
     * Every create() returns a new data source with its own loader, so its repeat numbering
     * starts again.
     */
    override fun create(): DataSource<DateTime, DayCountMilestone> = dateSource
}
