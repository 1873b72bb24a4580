package works.jubilee.timetree.features.daycount

import androidx.paging.DataSource
import app.milestone.EventDayCount
import org.joda.time.DateTime

class DayCountMilestoneDataSourceFactory(
    eventDayCount: EventDayCount,
    startAt: DateTime,
    eventTitle: String,
    fromDateTime: DateTime,
    toDateTime: DateTime,
    loadRecurrenceEventStartAtList: (DateTime, DateTime) -> List<DateTime>
) : DataSource.Factory<DateTime, DayCountMilestone>() {

    private val loader = DayCountLoader(
        eventDayCount,
        startAt,
        eventTitle
    )

    private val dateSource = DayCountMilestoneDataSource(
        loader,
        fromDateTime,
        toDateTime,
        loadRecurrenceEventStartAtList
    )

    /**
     * The loader and data source are built once per factory, so every create() returns that same
     * instance and shares its state.
     */
    override fun create(): DataSource<DateTime, DayCountMilestone> = dateSource
}
