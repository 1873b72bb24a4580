/*
 * After each successful init chunk started by runInitSync, posts a CalendarRef for the job's
 * calendar on the default EventBus and ignores the result itself.
 */
package works.jubilee.timetree.service.ovensyncservices

import org.greenrobot.eventbus.EventBus
import app.oven.CalendarRef
import works.jubilee.timetree.db.OvenEventActivity

internal class SyncFinishedPoster(
    private val job: EventActivitySyncer.SyncJob
) : (Triple<List<OvenEventActivity>, Long, Boolean>) -> Unit {

    override fun invoke(result: Triple<List<OvenEventActivity>, Long, Boolean>) {
        EventBus.getDefault().post(CalendarRef(job.calendarId))
    }
}
