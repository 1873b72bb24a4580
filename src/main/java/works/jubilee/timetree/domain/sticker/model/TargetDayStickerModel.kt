/*
 * Holds one day's sticker for a campaign: its kind, where it is placed, whether playback has
 * ended, and whether it is completed or disabled. It can be passed through an Android Parcel. The
 * Parcel constructor reads the fields in exactly the order that writeToParcel writes them, and
 * CREATOR sends unparcelling to that constructor. Any change to the fields must update both sides
 * in the same order.
 */
package works.jubilee.timetree.domain.sticker.model

import android.os.Parcel
import android.os.Parcelable

data class TargetDayStickerModel(
    val campaignId: String,
    val epochDay: Long,
    val requestId: String,
    val url: String,
    val type: StickerType,
    val placement: Placement,
    val position: Position,
    val endPlayedAt: Long?,
    val isCompleted: Boolean,
    val isDisabled: Boolean
) : Parcelable {
    val isPlus
        get() = type == StickerType.Plus
    val isDefault
        get() = type == StickerType.Default
    val isMain
        get() = position == Position.Main
    val isDate
        get() = position == Position.Date
    /**
     * True only when none of the three enums is Unknown; for example, Plus with Daily and Unknown
     * gives false.
     */
    val isValid
        get() = type != StickerType.Unknown &&
            placement != Placement.Unknown &&
            position != Position.Unknown

    /**
     * Parcelling stores the constant's name, not its id string, so renaming a constant makes
     * valueOf throw IllegalArgumentException for an older stored name.
     */
    enum class StickerType(val id: String) {
        Default("default"),
        Plus("plus"),
        Unknown("unknown")
    }

    enum class Placement(val id: String) {
        Monthly("monthly"),
        Daily("daily"),
        Unknown("unknown")
    }

    enum class Position(val id: String) {
        Main("main"),
        Date("date"),
        Unknown("unknown")
    }

    /**
     * Each string read uses !!, so a null string in the parcel throws a NullPointerException
     * instead of building a model.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        StickerType.valueOf(parcel.readString()!!),
        Placement.valueOf(parcel.readString()!!),
        Position.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaignId)
        parcel.writeLong(epochDay)
        parcel.writeString(requestId)
        parcel.writeString(url)
        parcel.writeString(type.name)
        parcel.writeString(placement.name)
        parcel.writeString(position.name)
        // A presence flag comes before the optional long. The flag is 0 for null, and 1 means the
        // long follows; the constructor reads the flag first to decide whether to read the long.
        if (endPlayedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endPlayedAt)
        }
        // Booleans are written as 1 or 0 and read back as true for any value other than zero.
        parcel.writeInt(if (isCompleted) 1 else 0)
        parcel.writeInt(if (isDisabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetDayStickerModel> = object : Parcelable.Creator<TargetDayStickerModel> {
            override fun createFromParcel(parcel: Parcel): TargetDayStickerModel =
                TargetDayStickerModel(parcel)
            override fun newArray(size: Int): Array<TargetDayStickerModel?> =
                arrayOfNulls(size)
        }
    }
}
