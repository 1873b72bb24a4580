/*
 * Mapping function that takes an EventActivityItem and returns the OvenEventActivity held in its
 * eventActivity property.
 */
package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.ui.eventdetail.EventActivityAdapterItem.EventActivityItem

internal object ToEventActivity : (EventActivityItem) -> OvenEventActivity {

    override fun invoke(it: EventActivityItem): OvenEventActivity {
        return it.eventActivity
    }
}
