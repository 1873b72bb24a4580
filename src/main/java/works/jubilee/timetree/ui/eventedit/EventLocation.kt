/*
 * Holds an event's location text and optional latitude and longitude.
 */
package works.jubilee.timetree.ui.eventedit

internal data class EventLocation(val location: String?, val lat: Double?, val lon: Double?) {
    override fun toString(): String = "Location(location=$location, lat=$lat, lon=$lon)"
}
