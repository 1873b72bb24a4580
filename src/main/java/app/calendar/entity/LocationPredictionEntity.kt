package app.calendar.entity

/**
 * A stored location prediction; [lastSelectedAt] is when it was last chosen.
 */
data class LocationPredictionEntity(
    val id: Long = 0,
    val placeId: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val name: String,
    val address: String? = null,
    val lastSelectedAt: Long? = null,
)
