/*
 * Records one bounce event for a creative as a Parcelable, with its type, an optional norroTiaId
 * and a creation time. writeToParcel and the nested creator walk the fields in the same order. The
 * enum is encoded by name, the optional id sits behind a presence flag, and optout is stored as 1
 * or 0.
 */
package works.jubilee.timetree.domain.ads.model.timetree

import android.os.Parcel
import android.os.Parcelable

/**
 * createdAt defaults to the clock time when the object is built, while a parcel round trip keeps
 * the value that was written.
 */
data class AdsTimeTreeBounceModel(
    val uuid: String,
    val type: BounceType,
    val norroTiaId: Long? = null,
    val creativeId: String,
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Boolean,
    val createdAt: Long = System.currentTimeMillis(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(uuid)
        // Read back with valueOf, so a name with no matching constant on the reading side throws
        // IllegalArgumentException.
        dest.writeString(type.name)
        // Presence flag: an id of 42 is written as 1 then 42, and null as a lone 0, which the
        // creator checks before it reads a long.
        if (norroTiaId != null) {
            dest.writeInt(1)
            dest.writeLong(norroTiaId!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(creativeId)
        dest.writeString(mrid)
        dest.writeString(ifa)
        dest.writeString(ttifa)
        dest.writeInt(if (optout) 1 else 0)
        // Written explicitly so the rebuilt object keeps its original time rather than taking a
        // fresh default.
        dest.writeLong(createdAt)
    }

    class AdsTimeTreeBounceModelCreator : Parcelable.Creator<AdsTimeTreeBounceModel> {
        override fun createFromParcel(parcel: Parcel): AdsTimeTreeBounceModel =
            AdsTimeTreeBounceModel(
                uuid = parcel.readString()!!,
                type = BounceType.valueOf(parcel.readString()!!),
                norroTiaId = if (parcel.readInt() == 0) null else parcel.readLong(),
                creativeId = parcel.readString()!!,
                mrid = parcel.readString()!!,
                ifa = parcel.readString()!!,
                ttifa = parcel.readString()!!,
                optout = parcel.readInt() != 0,
                createdAt = parcel.readLong()
            )

        override fun newArray(size: Int): Array<AdsTimeTreeBounceModel?> =
            arrayOfNulls(size)
    }

    enum class BounceType {
        Default,
        ViewClose,
        NorroTia
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsTimeTreeBounceModel> = AdsTimeTreeBounceModelCreator()
    }
}
