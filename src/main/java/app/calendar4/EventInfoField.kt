package app.calendar4

/**
 * Each field carries the string resource used as its label.
 */
enum class EventInfoField(val resourceId: Int) {
    ABOUT(AppResources3.StringResources.public_event_feed_item_about),
    DATE(AppResources3.StringResources.public_event_feed_item_date),
    LOCATION(AppResources3.StringResources.public_event_feed_item_location)
}
