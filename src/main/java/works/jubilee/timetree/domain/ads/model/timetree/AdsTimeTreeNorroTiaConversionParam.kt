/*
 * Holds the values of a conversion event as an immutable record and passes it through Android
 * Parcels by hand. writeToParcel writes the fields in a fixed order, and CREATOR reads them back
 * in that same order, so the two must always change together. Boolean optout travels as an Int.
 */
package works.jubilee.timetree.domain.ads.model.timetree

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AdsTimeTreeNorroTiaConversionParam(
    val mrid: String,
    val cyraNixId: Long,
    val creativeId: String,
    val ifa: String,
    val ttifa: String,
    val optout: Boolean,
    val cvName: String = "pubcal_registration",
    val adViewId: String? = null,
    val placedView: String? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(mrid)
            writeLong(cyraNixId)
            writeString(creativeId)
            writeString(ifa)
            writeString(ttifa)
            // Written as 1 or 0, and read back as true for any nonzero Int.
            writeInt((if (optout) 1 else 0))
            writeString(cvName)
            writeString(adViewId)
            writeString(placedView)
        }
    }

    companion object CREATOR : Parcelable.Creator<AdsTimeTreeNorroTiaConversionParam> {
        override fun createFromParcel(parcel: Parcel): AdsTimeTreeNorroTiaConversionParam {
            with(parcel) {
                // The first five strings and cvName are read with !!, so a null in those slots
                // throws here. Only adViewId and placedView may come back null.
                return AdsTimeTreeNorroTiaConversionParam(
                    mrid = readString()!!,
                    cyraNixId = readLong(),
                    creativeId = readString()!!,
                    ifa = readString()!!,
                    ttifa = readString()!!,
                    optout = !(readInt() == 0),
                    cvName = readString()!!,
                    adViewId = readString(),
                    placedView = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<AdsTimeTreeNorroTiaConversionParam?> {
            return arrayOfNulls(size)
        }
    }
}
