/*
 * Names public event feed item sections, each tied to its label's string resource.
 */
package app.calendar4

import app.resources4.StringResources

enum class EventInfoField(val resourceId: Int) {
    ABOUT(StringResources.public_event_feed_item_about),
    DATE(StringResources.public_event_feed_item_date),
    LOCATION(StringResources.public_event_feed_item_location)
}
