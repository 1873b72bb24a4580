/*
 * Request body that pairs a list of calendar impressions with the view they appeared in,
 * serialized under snake_case keys.
 */
package app.cyranix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * clientTime defaults to epoch milliseconds read when the object is constructed.
 */
@Serializable
@SerialName("works.jubilee.timetree.domain.cyranix.model.PostPublicCalendarsImpressionsRequestModel")
data class PostPublicCalendarsImpressionsRequestModel(
    @SerialName("public_calendars")
    val publicCalendarsImpressionsData: List<NorroTiaImpression>,
    @SerialName("client_time")
    val clientTime: Long = System.currentTimeMillis(),
    @SerialName("placed_view")
    val placedView: PlacedView,
)
