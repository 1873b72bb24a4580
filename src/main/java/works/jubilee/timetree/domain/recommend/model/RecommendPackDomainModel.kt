/*
 * Carries a recommendation pack's id, category, message and ad flag, and lets Android pass it
 * between components by writing the four fields to a Parcel and reading them back in the same
 * order.
 */
package works.jubilee.timetree.domain.recommend.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendPackDomainModel(
    val id: String,
    val categoryId: String,
    val message: String,
    val isAd: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<works.jubilee.timetree.domain.recommend.model.RecommendPackDomainModel> =
                object : Parcelable.Creator<works.jubilee.timetree.domain.recommend.model.RecommendPackDomainModel> {
                    // Reads the fields in exactly the order writeToParcel writes them; each `!!`
                    // throws if a string comes back null, and any nonzero int becomes true.
                    override fun createFromParcel(pc: Parcel) =
                        RecommendPackDomainModel(
                            pc.readString()!!,
                            pc.readString()!!,
                            pc.readString()!!,
                            pc.readInt() != 0
                        )

                    // Returns a null-filled array of the requested size for the framework to fill.
                    override fun newArray(size: Int) = arrayOfNulls<works.jubilee.timetree.domain.recommend.model.RecommendPackDomainModel>(size)
                }
    }

    // Boolean contributes 1 or 0 to the hash
    override fun hashCode(): Int =
        ((id.hashCode() * 31 + categoryId.hashCode()) * 31 + message.hashCode()) * 31 + (if (isAd) 1 else 0)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(categoryId)
        dest.writeString(message)
        // The flag is stored as 1 or 0 because createFromParcel decodes it from an int.
        dest.writeInt(if (isAd) 1 else 0)
    }
}
