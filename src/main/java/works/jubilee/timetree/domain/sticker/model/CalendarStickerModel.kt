/*
 * Holds the sticker for one calendar and epoch day: the sticker id, daily and monthly media types
 * and URLs, the owning user, the update time and display flags. It moves through Android parcels
 * by writing fields in a fixed order that CalendarStickerModelCreator reads back field for field.
 * createEmptySticker builds a disabled placeholder for a day with no real sticker.
 */
package works.jubilee.timetree.domain.sticker.model

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.domain.sticker.model.StickerMediaType

data class CalendarStickerModel(
    val timetreeCalendarId: Long,
    val epochDay: Long,
    val stickerId: Long,
    val dailyStickerMediaType: StickerMediaType,
    val dailyStickerUrl: String,
    val monthlyStickerMediaType: StickerMediaType,
    val monthlyStickerUrl: String,
    val userId: Long?,
    val updatedAt: Long,
    val isDisabled: Boolean = false,
    val isPreview: Boolean = false,
    val isDefault: Boolean = false,
    val isShowTooltip: Boolean = false,
    val isFocusableMode: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timetreeCalendarId)
        dest.writeLong(epochDay)
        dest.writeLong(stickerId)
        // Media types are written by enum name and restored with valueOf. valueOf throws on a name
        // that is no longer an enum constant.
        dest.writeString(dailyStickerMediaType.name)
        dest.writeString(dailyStickerUrl)
        dest.writeString(monthlyStickerMediaType.name)
        dest.writeString(monthlyStickerUrl)
        // The nullable userId uses a presence marker. Null writes only the int 0. A value writes 1
        // and then the long, so 42 becomes the int 1 followed by the long 42. The creator checks
        // the marker before reading the long.
        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(userId)
        }
        dest.writeLong(updatedAt)
        dest.writeInt(if (isDisabled) 1 else 0)
        dest.writeInt(if (isPreview) 1 else 0)
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeInt(if (isShowTooltip) 1 else 0)
        dest.writeInt(if (isFocusableMode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarStickerModel> = CalendarStickerModelCreator()

        /**
         * The placeholder has id 0, Unknown media types, empty URLs and isDisabled set to true.
         * Its userId is 0 rather than null, so it parcels with marker 1.
         */
        fun createEmptySticker(timetreeCalendarId: Long, epochDay: Long) = CalendarStickerModel(
            timetreeCalendarId = timetreeCalendarId,
            epochDay = epochDay,
            stickerId = 0,
            dailyStickerMediaType = StickerMediaType.Unknown,
            dailyStickerUrl = "",
            monthlyStickerMediaType = StickerMediaType.Unknown,
            monthlyStickerUrl = "",
            isDisabled = true,
            updatedAt = 0L,
            userId = 0L,
        )
    }

    class CalendarStickerModelCreator : Parcelable.Creator<CalendarStickerModel> {
        override fun createFromParcel(parcel: Parcel) = CalendarStickerModel(
            timetreeCalendarId = parcel.readLong(),
            epochDay = parcel.readLong(),
            stickerId = parcel.readLong(),
            dailyStickerMediaType = StickerMediaType.valueOf(parcel.readString()!!),
            dailyStickerUrl = parcel.readString()!!,
            monthlyStickerMediaType = StickerMediaType.valueOf(parcel.readString()!!),
            monthlyStickerUrl = parcel.readString()!!,
            userId = if (parcel.readInt() == 0) null else parcel.readLong(),
            updatedAt = parcel.readLong(),
            isDisabled = parcel.readInt() != 0,
            isPreview = parcel.readInt() != 0,
            isDefault = parcel.readInt() != 0,
            isShowTooltip = parcel.readInt() != 0,
            isFocusableMode = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<CalendarStickerModel?> = arrayOfNulls(size)
    }
}
