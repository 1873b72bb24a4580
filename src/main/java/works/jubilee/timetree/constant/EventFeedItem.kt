/*
 * Public event feed item kinds, each holding the id of its string resource.
 */
package works.jubilee.timetree.constant

import resources.R

enum class EventFeedItem(
    val resourceId: Int
) {
    ABOUT(R.string.public_event_feed_item_about),
    DATE(R.string.public_event_feed_item_date),
    LOCATION(R.string.public_event_feed_item_location)
}
