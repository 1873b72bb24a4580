/*
 * Holds the UTM campaign, source and medium values and makes them Parcelable by hand;
 * writeToParcel and CREATOR must agree on the field order.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcel
import android.os.Parcelable

data class UtmQueryParams(
    val campaign: String,
    val source: String,
    val medium: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(campaign)
        dest.writeString(source)
        dest.writeString(medium)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UtmQueryParams> {
        override fun createFromParcel(parcel: Parcel): UtmQueryParams {
            // Reads the fields back in the order they were written (campaign, source, medium); a
            // null string fails the non-null assertion.
            return UtmQueryParams(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UtmQueryParams?> {
            return arrayOfNulls(size)
        }
    }
}
