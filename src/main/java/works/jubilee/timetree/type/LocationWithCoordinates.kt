/*
 * Pairs an optional place name with optional coordinates for Android parcels; EMPTY has neither
 * set.
 */
package works.jubilee.timetree.type

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty

@Parcelize
data class LocationWithCoordinates(
  val location: String?,
  val coordinates: LatLngCoordinates?,
) : Parcelable {
  /**
   * True only when the name is non-null and non-empty and the coordinates are also present.
   */
  val isValidLocation get() = location.isNotNullAndNotEmpty() && coordinates != null
  companion object {
    val EMPTY = LocationWithCoordinates(
      location = null,
      coordinates = null,
    )
  }
}
