/*
 * Callback that, for create syncs only, posts an EventKey to the default EventBus through
 * postMain. The key is built from the event's calendar id, id and category.
 */
package works.jubilee.timetree.repository.event

import org.greenrobot.eventbus.EventBus

import app.oven.EventKey

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.util.postMain

internal class SyncCreateEnqueuer(
    private val isSyncCreate: Boolean
) : (Pair<OvenEvent, Boolean>) -> Unit {
    override fun invoke(pair: Pair<OvenEvent, Boolean>) {
        val event = pair.first
        // For any other sync the pair is consumed with no effect; the Boolean in the pair is never
        // read.
        if (isSyncCreate) {
            EventBus.getDefault().postMain(
                EventKey(
                    event.calendarId,
                    event.id,
                    event.category
                )
            )
        }
    }
}
