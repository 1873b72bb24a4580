/*
 * Parcelable holder of a keyword, its category id and an event id, written and read as three
 * strings in that fixed order.
 */
package works.jubilee.timetree.domain.recommend.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendKeywordWithEventIdDomainModel(val keyword: String, val categoryId: String, val eventId: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyword)
        dest.writeString(categoryId)
        dest.writeString(eventId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendKeywordWithEventIdDomainModel> = object : Parcelable.Creator<RecommendKeywordWithEventIdDomainModel> {
            override fun createFromParcel(source: Parcel): RecommendKeywordWithEventIdDomainModel {
                // The three reads run left to right, matching keyword, categoryId and eventId in
                // writeToParcel. A null in any position throws NullPointerException through !!.
                return RecommendKeywordWithEventIdDomainModel(source.readString()!!, source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<RecommendKeywordWithEventIdDomainModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
