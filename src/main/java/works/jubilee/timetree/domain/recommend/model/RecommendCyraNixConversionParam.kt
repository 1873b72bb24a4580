/*
 * Holds the ten values of one CyraNix conversion as an immutable data class that Android can pass
 * through a Parcel. writeToParcel flattens the fields in declaration order, and CREATOR rebuilds
 * an instance by reading that same sequence back, so the two must always be changed together.
 */
package works.jubilee.timetree.domain.recommend.model

import android.os.Parcel
import android.os.Parcelable

data class RecommendCyraNixConversionParam(
    val uuid: String,
    val cyraNixId: Long,
    val eventId: String,
    val eventDate: String,
    val id: Long,
    val infoId: Long,
    val category: String,
    val keyword: String,
    val infoTitle: String,
    val type: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendCyraNixConversionParam> = object : Parcelable.Creator<RecommendCyraNixConversionParam> {
            // Reads fields in the same order as writeToParcel writes them
            override fun createFromParcel(parcel: Parcel): RecommendCyraNixConversionParam = RecommendCyraNixConversionParam(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
            // Lets the framework allocate typed arrays when it unparcels several of these at once.
            override fun newArray(size: Int): Array<RecommendCyraNixConversionParam?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0
    /**
     * Writes strings and longs in constructor order; adding, removing or reordering a field here
     * without the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeLong(cyraNixId)
        dest.writeString(eventId)
        dest.writeString(eventDate)
        dest.writeLong(id)
        dest.writeLong(infoId)
        dest.writeString(category)
        dest.writeString(keyword)
        dest.writeString(infoTitle)
        dest.writeString(type)
    }
}
