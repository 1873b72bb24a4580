/*
 * Copies an OvenEvent's location text, latitude and longitude into an EventLocation.
 */
package works.jubilee.timetree.ui.eventedit

import works.jubilee.timetree.db.OvenEvent

internal fun OvenEvent.toLocation() = EventLocation(
    location = location,
    lat = locationLat,
    lon = locationLon
)
