/*
 * Holds an event's date display texts, a main line plus main and sub lines for start and end, each
 * null by default.
 */
package eventdate

data class EventDate(
    val eventMainText: String? = null,
    val startMainText: String? = null,
    val startSubText: String? = null,
    val endMainText: String? = null,
    val endSubText: String? = null,
)
