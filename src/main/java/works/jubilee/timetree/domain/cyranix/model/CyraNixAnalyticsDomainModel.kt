/*
 * Carries one CyraNix's id and two counts through an Android Parcel. writeToParcel writes a long
 * and then two ints, and ParcelCreator reads them back in that same order.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcel
import android.os.Parcelable

data class CyraNixAnalyticsDomainModel(
    val cyraNixId: Long,
    val impression: Int,
    val followerCount: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(cyraNixId)
        dest.writeInt(impression)
        dest.writeInt(followerCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CyraNixAnalyticsDomainModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CyraNixAnalyticsDomainModel> {
        /**
         * Both counts are ints, so reordering the writes or the reads would silently swap
         * impression and followerCount.
         */
        override fun createFromParcel(parcel: Parcel) = CyraNixAnalyticsDomainModel(
            cyraNixId = parcel.readLong(),
            impression = parcel.readInt(),
            followerCount = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<CyraNixAnalyticsDomainModel?> = arrayOfNulls(size)
    }
}
