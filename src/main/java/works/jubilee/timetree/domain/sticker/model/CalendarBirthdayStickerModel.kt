/*
 * Holds one calendar's birthday sticker for a given day, with separate daily and monthly media
 * types and URLs, an optional user id, an update time and four display flags, and makes it
 * Parcelable by hand. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so a change to either must be
 * mirrored in the other.
 */
package works.jubilee.timetree.domain.sticker.model

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.domain.sticker.model.StickerMediaType

data class CalendarBirthdayStickerModel(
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
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timetreeCalendarId)
        parcel.writeLong(epochDay)
        parcel.writeLong(stickerId)
        // Enums travel by constant name; on read, valueOf throws if the name matches no
        // StickerMediaType constant.
        parcel.writeString(dailyStickerMediaType.name)
        parcel.writeString(dailyStickerUrl)
        parcel.writeString(monthlyStickerMediaType.name)
        parcel.writeString(monthlyStickerUrl)
        // A presence marker precedes the nullable id: null writes only 0, while 42 writes 1 and
        // then 42, and the reader checks the marker before reading the long.
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(userId)
        }
        parcel.writeLong(updatedAt)
        // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isDisabled) 1 else 0)
        parcel.writeInt(if (isPreview) 1 else 0)
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeInt(if (isShowTooltip) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CalendarBirthdayStickerModel> {
        override fun createFromParcel(parcel: Parcel): CalendarBirthdayStickerModel {
            // Arguments are positional, so their order must match the write order above.
            return CalendarBirthdayStickerModel(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                StickerMediaType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                StickerMediaType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CalendarBirthdayStickerModel?> {
            return arrayOfNulls(size)
        }
    }
}
