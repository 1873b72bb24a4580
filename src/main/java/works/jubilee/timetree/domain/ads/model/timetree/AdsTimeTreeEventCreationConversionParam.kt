/*
 * Carries the data for an ad conversion tied to created events and flattens it into an Android
 * Parcel. writeToParcel and CREATOR must use the same field order, because the parcel holds no
 * field names.
 */
package works.jubilee.timetree.domain.ads.model.timetree

import android.os.Parcel
import android.os.Parcelable

data class AdsTimeTreeEventCreationConversionParam(
        val mrid: String,
        val timetreeCalendarId: Long,
        val timetreeEventIds: List<String>,
        val creativeId: String,
        val ifa: String,
        val ttifa: String,
        val optout: Boolean,
        val conversionType: ConversionType,
        val adViewId: String? = null,
        val placedView: String? = null,
): Parcelable {

    /**
     * Only the constant's name, such as Schedule, is written to the parcel, not the id string such
     * as eventize. Renaming a constant therefore changes what valueOf expects when reading.
     */
    enum class ConversionType(val id: String) {
        Schedule("eventize"),
        Memo("memo"),
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mrid)
        dest.writeLong(timetreeCalendarId)
        dest.writeStringList(timetreeEventIds)
        dest.writeString(creativeId)
        dest.writeString(ifa)
        dest.writeString(ttifa)
        // The boolean is stored as 1 or 0, and any non-zero value reads back as true.
        dest.writeInt(if (optout) 1 else 0)
        dest.writeString(conversionType.name)
        dest.writeString(adViewId)
        dest.writeString(placedView)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AdsTimeTreeEventCreationConversionParam> = object : Parcelable.Creator<AdsTimeTreeEventCreationConversionParam> {
            // Fields are read in the exact order they were written. The non-null strings use !!,
            // so a null among them throws, while adViewId and placedView can come back as null.
            override fun createFromParcel(parcel: Parcel) = AdsTimeTreeEventCreationConversionParam(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                ConversionType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<AdsTimeTreeEventCreationConversionParam>(size)
        }
    }
}
