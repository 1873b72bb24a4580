/*
 * Holds a place name with optional coordinates and lets it pass through a Parcel. Each coordinate
 * is written as an int flag (0 for null, 1 for present), followed by the double only when present,
 * and createFromParcel must read in that same order.
 */
package works.jubilee.timetree.ui.eventedit

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty

data class Location(
    val location: String?,
    val lat: Double?,
    val lon: Double?
) : Parcelable {
    /**
     * Needs the name to pass isNotNullAndNotEmpty and both coordinates to be non-null; a name with
     * lat 35.0 and lon null is not valid.
     */
    fun isValidLocation(): Boolean {
        return location.isNotNullAndNotEmpty() && lat != null && lon != null
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // A flag of 0 yields null without reading a double, so the next read is the following
            // flag.
            return Location(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(location)

        // The flag lets a null coordinate be told apart from 0.0 on read.
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }

        if (lon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lon)
        }
    }
}
