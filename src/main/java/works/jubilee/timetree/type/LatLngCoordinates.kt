/*
 * Holds a latitude and longitude pair that can travel in Android parcels; from builds one only
 * when both values are non-null.
 */
package works.jubilee.timetree.type

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LatLngCoordinates(
  val latitude: Double,
  val longitude: Double,
) : Parcelable {
  companion object {
    fun from(latitude: Double?, longitude: Double?): LatLngCoordinates? = when(latitude) {
      null -> null
      else -> when(longitude) {
        null -> null
        else -> LatLngCoordinates(latitude, longitude)
      }
    }
  }
}
