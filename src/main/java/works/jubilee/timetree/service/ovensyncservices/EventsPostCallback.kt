/*
 * Posts a CalendarActivities event on the default EventBus, built from the job's calendar id and
 * the activity list in the sync result, after each successful diff sync.
 */
package works.jubilee.timetree.service.ovensyncservices

import org.greenrobot.eventbus.EventBus
import app.oven.CalendarActivities
import works.jubilee.timetree.db.OvenEventActivity

/** Posts the activities synced for the job's calendar. */
internal class EventsPostCallback(
    private val job: EventActivitySyncer.SyncJob
) : (Triple<List<OvenEventActivity>, Long, Boolean>) -> Unit {

    override fun invoke(result: Triple<List<OvenEventActivity>, Long, Boolean>) {
        EventBus.getDefault().post(CalendarActivities(job.calendarId, result.first))
    }
}
