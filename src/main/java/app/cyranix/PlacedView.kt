/*
 * Lists the view names sent as placed_view in the impressions request; each constant serializes as
 * its @SerialName string, not its Kotlin name.
 */
package app.cyranix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.domain.cyranix.model.PlacedView")
enum class PlacedView {
    @SerialName("pubcal_monthly") PUBCAL_MONTHLY,
    @SerialName("sharecal_daily") SHARECAL_DAILY,
    @SerialName("all_calendars") ALL_CALENDARS,
    @SerialName("pubcal_new") PUBCAL_NEW,
}
