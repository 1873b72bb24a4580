/*
 * Carries a category's id and title as a Parcelable, so it can be passed in Android Bundles and
 * Intents. writeToParcel and CREATOR must stay in step, because the two strings are read back in
 * the order they were written.
 */
package works.jubilee.timetree.domain.recommend.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendCategoryDomainModel(val id: String, val title: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendCategoryDomainModel> = object : Parcelable.Creator<RecommendCategoryDomainModel> {
            override fun createFromParcel(source: Parcel): RecommendCategoryDomainModel {
                return RecommendCategoryDomainModel(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<RecommendCategoryDomainModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
