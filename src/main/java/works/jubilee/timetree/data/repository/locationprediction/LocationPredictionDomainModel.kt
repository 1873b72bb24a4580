/*
 * Holds a location prediction and writes it to a Parcel by hand. writeToParcel and CREATOR must
 * keep the same field order. Each nullable number is written after an int flag, 1 when a value
 * follows and 0 when it is absent.
 */
package works.jubilee.timetree.data.repository.locationprediction

import android.os.Parcel
import android.os.Parcelable

data class LocationPredictionDomainModel(
    val placeId: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val name: String = "",
    val address: String? = null,
    val lastSelectedAt: Long? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationPredictionDomainModel> {
            // Reads fields in the order writeToParcel wrote them. The string for name is asserted
            // non-null, because the field cannot hold null.
            override fun createFromParcel(parcel: Parcel) = LocationPredictionDomainModel(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
            )
            override fun newArray(size: Int) = arrayOfNulls<LocationPredictionDomainModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeId)
        // For example, lat = 35.6 writes 1 and then 35.6, while a null lat writes only 0. The
        // reader reads a double only after a non-zero flag.
        if (lat == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        if (lon == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(lon)
        }
        dest.writeString(name)
        dest.writeString(address)
        if (lastSelectedAt == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(lastSelectedAt)
        }
    }
    /**
     * For example, a set placeId with lat and lon both null gives true. If placeId is null, or
     * either coordinate is set, the result is false.
     */
    fun shouldGetLatLon(): Boolean = placeId != null && lat == null && lon == null
}
