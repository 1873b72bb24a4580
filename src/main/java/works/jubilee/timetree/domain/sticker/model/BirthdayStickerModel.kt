/*
 * Holds one birthday sticker's category, daily and monthly media, thumbnail URL and order, and
 * converts it to and from an Android Parcel. A Parcel is read in the order it was written, so
 * writeToParcel and createFromParcel must list the fields in the same order. Media types are
 * stored as enum constant names and restored with valueOf.
 */
package works.jubilee.timetree.domain.sticker.model

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.domain.sticker.model.StickerMediaType

data class BirthdayStickerModel(
    val id: Long,
    val category: String,
    val categoryName: String,
    val dailyMediaType: StickerMediaType,
    val dailyUrl: String,
    val monthlyMediaType: StickerMediaType,
    val monthlyUrl: String,
    val thumbnailUrl: String,
    val order: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(category)
        parcel.writeString(categoryName)
        // Writes the enum's name, so a parcel holding a name that is not a current
        // StickerMediaType constant makes valueOf throw IllegalArgumentException.
        parcel.writeString(dailyMediaType.name)
        parcel.writeString(dailyUrl)
        parcel.writeString(monthlyMediaType.name)
        parcel.writeString(monthlyUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeInt(order)
    }

    class BirthdayStickerModelCreator : Parcelable.Creator<BirthdayStickerModel> {
        override fun createFromParcel(parcel: Parcel): BirthdayStickerModel {
            return BirthdayStickerModel(
                id = parcel.readLong(),
                category = parcel.readString()!!,
                categoryName = parcel.readString()!!,
                dailyMediaType = StickerMediaType.valueOf(parcel.readString()!!),
                dailyUrl = parcel.readString()!!,
                monthlyMediaType = StickerMediaType.valueOf(parcel.readString()!!),
                monthlyUrl = parcel.readString()!!,
                thumbnailUrl = parcel.readString()!!,
                order = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<BirthdayStickerModel?> = arrayOfNulls(size)
    }

    companion object {
        const val ID_UNSPECIFIED = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<BirthdayStickerModel> = BirthdayStickerModelCreator()
    }
}
