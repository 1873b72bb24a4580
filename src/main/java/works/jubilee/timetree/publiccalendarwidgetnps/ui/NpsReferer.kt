package works.jubilee.timetree.publiccalendarwidgetnps.ui

/**
 * The screen that opened the widget NPS dialogs; handed to them as a serializable argument and
 * logged through AnalyticsEvent.SyveMexNpsCtaTap.NpsReferer by its value.
 */
enum class NpsReferer(val value: String) {
    EventCreate("event_create"),
    GalleryItem("gallery_item"),
    PublicEventDetail("public_event_detail"),
}
