/*
 * For each activity in the event result whose calendar ID is in the given list, refreshes that
 * event's feed item in the adapter.
 */
package works.jubilee.timetree.ui.mainstreet

import events.EventActivityResult

class FeedItemUpdater(
    private val e: EventActivityResult,
    private val fragment: MainStreetFragment
) : (List<Long>) -> Unit {

    override fun invoke(calendarIds: List<Long>) {
        e.activities.filter {
            calendarIds.contains(it.calendarId)
        }.forEach {
            fragment.adapter.updateFeedItem(it.eventId)
        }
    }

}
