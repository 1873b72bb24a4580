/*
 * Holds one sticker's category, media types and daily, monthly and thumbnail URLs, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order and StickerModelCreator reads them back in that same order, so the two must always change
 * together. Media types travel as enum constant names.
 */
package works.jubilee.timetree.domain.sticker.model

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.domain.sticker.model.StickerMediaType

/**
 * スタンプ：1個分のデータ
 */
data class StickerModel(
    val id: Long,
    val category: String,
    val categoryName: String,
    val subCategory: String = category,
    val subCategoryName: String = categoryName,
    val dailyMediaType: StickerMediaType,
    val dailyUrl: String,
    val monthlyMediaType: StickerMediaType,
    val monthlyUrl: String,
    val thumbnailUrl: String,
    val order: Int
) : Parcelable {
    /**
     * Zero because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, removing or reordering a write shifts every later read in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(category)
        dest.writeString(categoryName)
        dest.writeString(subCategory)
        dest.writeString(subCategoryName)
        // Written by name; StickerMediaType.valueOf throws IllegalArgumentException when reading a
        // name that matches no constant.
        dest.writeString(dailyMediaType.name)
        dest.writeString(dailyUrl)
        dest.writeString(monthlyMediaType.name)
        dest.writeString(monthlyUrl)
        dest.writeString(thumbnailUrl)
        dest.writeInt(order)
    }

    companion object {
        const val ID_UNSPECIFIED = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<StickerModel> =
            StickerModelCreator()
    }

    class StickerModelCreator : Parcelable.Creator<StickerModel> {
        override fun createFromParcel(parcel: Parcel): StickerModel {
            // Every field is read explicitly, so the subCategory defaults do not apply; a null
            // string fails the !! with a NullPointerException.
            return StickerModel(
                id = parcel.readLong(),
                category = parcel.readString()!!,
                categoryName = parcel.readString()!!,
                subCategory = parcel.readString()!!,
                subCategoryName = parcel.readString()!!,
                dailyMediaType = StickerMediaType.valueOf(parcel.readString()!!),
                dailyUrl = parcel.readString()!!,
                monthlyMediaType = StickerMediaType.valueOf(parcel.readString()!!),
                monthlyUrl = parcel.readString()!!,
                thumbnailUrl = parcel.readString()!!,
                order = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StickerModel?> {
            return arrayOfNulls(size)
        }
    }
}
