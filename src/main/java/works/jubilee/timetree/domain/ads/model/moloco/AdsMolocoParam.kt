/*
 * Holds the values for one ad request as a Parcelable. writeToParcel writes ifa, lat, countryIso,
 * ttifa, adUnit and ipAddress in that order, and the nested creator reads them back in the same
 * order, so the two must change together. CREATOR hands that creator to Android when it rebuilds
 * the object.
 */
package works.jubilee.timetree.domain.ads.model.moloco

import android.net.LinkAddress
import android.os.Parcel
import android.os.Parcelable

data class AdsMolocoParam(
    val ifa: String,
    val lat: Boolean,
    val countryIso: String,
    val ttifa: String,
    val adUnit: String, val ipAddress: LinkAddress,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(ifa)
        // Stored as 1 or 0; on read, any non-zero int becomes true.
        dest.writeInt(if (lat) 1 else 0)
        dest.writeString(countryIso)
        dest.writeString(ttifa)
        dest.writeString(adUnit)
        dest.writeParcelable(ipAddress, flags)
    }

    class AdsMolocoParamCreator : Parcelable.Creator<AdsMolocoParam> {
        /**
         * Each string field is read with !!, so a null string in the parcel throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): AdsMolocoParam =
            AdsMolocoParam(
                ifa = parcel.readString()!!,
                lat = parcel.readInt() != 0,
                countryIso = parcel.readString()!!,
                ttifa = parcel.readString()!!,
                adUnit = parcel.readString()!!,
                ipAddress = parcel.readParcelable<LinkAddress>(
                    AdsMolocoParam::class.java.classLoader
                ) as LinkAddress
            )

        override fun newArray(size: Int): Array<AdsMolocoParam?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a public static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AdsMolocoParam> = AdsMolocoParamCreator()
    }
}
