/*
 * Named place whose other fields are optional, defaulting to null; id defaults to 0.
 */
package app.entity

data class LocationPredictionEntity(
    val id: Long = 0,

    val placeId: String? = null,

    val lat: Double? = null,
    val lon: Double? = null,

    val name: String,
    val address: String? = null,
    val lastSelectedAt: Long? = null,
)
