/*
 * Holds one recommendation entry, seven strings including icon, logo and click URLs, and moves it
 * through a Parcel. writeToParcel writes the fields in constructor order, and createFromParcel
 * reads seven strings back by position in that same order. Adding, removing or reordering a field
 * therefore means changing both sides together.
 */
package works.jubilee.timetree.domain.recommend.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendInfoDomainModel(
        val id: String,
        val packId: String,
        val iconUrl: String,
        val message: String,
        val serviceName: String,
        val serviceLogoUrl: String,
        val clickUrl: String)
    : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(packId)
        dest.writeString(iconUrl)
        dest.writeString(message)
        dest.writeString(serviceName)
        dest.writeString(serviceLogoUrl)
        dest.writeString(clickUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendInfoDomainModel> = object : Parcelable.Creator<RecommendInfoDomainModel> {
            override fun createFromParcel(source: Parcel): RecommendInfoDomainModel {
                // Arguments are evaluated left to right, so each readString call takes the next
                // field in write order, with the first becoming id and the last clickUrl. A null
                // string at any position throws NullPointerException from !!.
                return RecommendInfoDomainModel(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!)
            }

            override fun newArray(size: Int): Array<RecommendInfoDomainModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
