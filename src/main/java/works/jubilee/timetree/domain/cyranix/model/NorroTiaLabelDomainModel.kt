/*
 * Holds one label record (ids, name, color, order and timestamps) and moves it through an Android
 * Parcel. writeToParcel and ParcelCreator.createFromParcel must handle the seven constructor
 * fields in the same order.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcel
import android.os.Parcelable

data class NorroTiaLabelDomainModel(
        val labelId: Long,
        val norroTiaId: Long,
        val name: String,
        val color: Int,
        val order: Int,
        val updatedAt: Long,
        val createdAt: Long
) : Parcelable {
    /**
     * Built from the two ids, e.g. norroTiaId 12 and labelId 3 give "12_3". It is not
     * parceled, so it is recomputed on construction.
     */
    val localLabelId: String = String.format(LOCAL_ID_FORMAT, norroTiaId, labelId)
    override  fun describeContents() = 0
    /**
     * Writes fields in constructor order so createFromParcel can pass its reads straight to the
     * constructor. localLabelId is left out because it is derived from the two ids.
     */
    override  fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(labelId)
        dest.writeLong(norroTiaId)
        dest.writeString(name)
        dest.writeInt(color)
        dest.writeInt(order)
        dest.writeLong(updatedAt)
        dest.writeLong(createdAt)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NorroTiaLabelDomainModel> = ParcelCreator()
        const val LOCAL_ID_FORMAT = "%s_%s"
    }

    class ParcelCreator : Parcelable.Creator<NorroTiaLabelDomainModel> {
        /**
         * The non-null assertion on readString holds for parcels made by writeToParcel, since name
         * is a non-null String there.
         */
        override  fun createFromParcel(parcel: Parcel) =
                NorroTiaLabelDomainModel(parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readLong())

        override  fun newArray(size: Int) = arrayOfNulls<NorroTiaLabelDomainModel>(size)
    }
}
