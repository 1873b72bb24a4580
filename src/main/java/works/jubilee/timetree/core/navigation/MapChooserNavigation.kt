/*
 * Holds a map chooser target kind and a Parcelable location whose name is required and whose
 * coordinates are optional.
 */
package works.jubilee.timetree.core.navigation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

interface MapChooserNavigation {
  enum class MapChooserTarget {
    Place,
    Route
  }

  @Parcelize
  data class MapLocation(
      val locationName: String,
      val locationLat: Double?,
      val locationLon: Double?
  ): Parcelable
}
