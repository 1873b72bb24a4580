/*
 * Carries a keyword key with its category id through a Parcel, written key first and then
 * categoryId, and read back in that order.
 */
package works.jubilee.timetree.domain.recommend.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendKeywordDomainModel(val key: String, val categoryId: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(categoryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendKeywordDomainModel> = object : Parcelable.Creator<RecommendKeywordDomainModel> {
            override fun createFromParcel(source: Parcel): RecommendKeywordDomainModel {
                // The first read becomes key and the second categoryId. Both use !!, so a parcel
                // holding a null string fails with NullPointerException rather than building a
                // model.
                return RecommendKeywordDomainModel(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<RecommendKeywordDomainModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
