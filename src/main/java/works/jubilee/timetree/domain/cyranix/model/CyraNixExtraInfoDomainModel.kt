/*
 * Carries a follower count and creation time for one id across Parcel boundaries, with
 * hand-written parceling where writeToParcel and CREATOR must agree on field order.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcel
import android.os.Parcelable

data class CyraNixExtraInfoDomainModel(val cyraNixId: Long, val createdAt: Long, val followerCount: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(cyraNixId)
            writeLong(createdAt)
            writeInt(followerCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CyraNixExtraInfoDomainModel> {
            override fun newArray(size: Int): Array<CyraNixExtraInfoDomainModel?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): CyraNixExtraInfoDomainModel {
                // Reads must follow the write order exactly: two Longs, then an Int. Swapping the
                // Long reads would silently exchange cyraNixId and createdAt.
                return CyraNixExtraInfoDomainModel(source.readLong(), source.readLong(), source.readInt())
            }
        }
    }
}
