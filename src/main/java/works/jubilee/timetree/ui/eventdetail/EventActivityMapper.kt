package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.db.OvenEventActivity

/**
 * Unwraps an adapter item to the activity it holds.
 */
private fun EventActivityMapper(): EventActivityAdapterItem.EventActivityItem.() -> OvenEventActivity = {
    eventActivity
}
