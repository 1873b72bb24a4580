/*
 * Defines a sealed display model for three kinds of calendar. Each kind writes its fields to a
 * Parcel by hand and rebuilds itself through its own CREATOR. For every variant, createFromParcel
 * reads values in exactly the order writeToParcel wrote them, so a field added, removed or moved
 * must change in both places. Booleans travel as ints (1 or 0), and any non-zero int is read back
 * as true.
 */
package works.jubilee.timetree.features.calendarsettings.domain

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.core.image.ImageUri

/**
 * 表示用のカレンダー情報モデル
 */
sealed interface CalendarDisplayInfo : Parcelable {
    /**
     * All three variants share these members, so code holding the sealed type can read id, name
     * and enabled state without a type check. The name is nullable here, though CyraNix narrows it
     * to a non-null String.
     */
    val id: Long
    val name: String?
    val isEnabled: Boolean

    data class LocalCalendar(
        override val id: Long,
        override val name: String?,
        override val isEnabled: Boolean,
        val accountDisplayName: String,
        val color: Int
    ) : CalendarDisplayInfo {
        /**
         * The field order here is the wire format: id, name, enabled flag, account display name,
         * color. The CREATOR below must read in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
            dest.writeInt(if (isEnabled) 1 else 0)
            dest.writeString(accountDisplayName)
            dest.writeInt(color)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @SuppressWarnings("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<LocalCalendar> {
                override fun createFromParcel(parcel: Parcel): LocalCalendar {
                    // The !! on accountDisplayName holds because writeToParcel always writes that
                    // non-null property. The name stays nullable because writeString accepts null
                    // and readString returns it.
                    return LocalCalendar(
                        id = parcel.readLong(),
                        name = parcel.readString(),
                        isEnabled = parcel.readInt() != 0,
                        accountDisplayName = parcel.readString()!!,
                        color = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<LocalCalendar?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class CyraNix(
        override val id: Long,
        override val name: String,
        override val isEnabled: Boolean,
        val coverImageUri: String
    ) : CalendarDisplayInfo {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
            dest.writeInt(if (isEnabled) 1 else 0)
            dest.writeString(coverImageUri)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @SuppressWarnings("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<CyraNix> {
                override fun createFromParcel(parcel: Parcel): CyraNix {
                    // Both strings use !! because this variant declares name and coverImageUri
                    // non-null, so a Parcel written by writeToParcel holds no null for them.
                    return CyraNix(
                        id = parcel.readLong(),
                        name = parcel.readString()!!,
                        isEnabled = parcel.readInt() != 0,
                        coverImageUri = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<CyraNix?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class TimeTreeCalendar(
        override val id: Long,
        override val name: String?,
        override val isEnabled: Boolean,
        val coverImageUri: ImageUri?,
        val isNotificationEnabled: Boolean,
        val mediaContentAttachLocation: Boolean
    ) : CalendarDisplayInfo {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(name)
            dest.writeInt(if (isEnabled) 1 else 0)
            // writeParcelable records the ImageUri's class name before its contents, or writes a
            // null marker, so the CREATOR can restore a missing cover image as null.
            dest.writeParcelable(coverImageUri, flags)
            dest.writeInt(if (isNotificationEnabled) 1 else 0)
            dest.writeInt(if (mediaContentAttachLocation) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @SuppressWarnings("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<TimeTreeCalendar> {
                override fun createFromParcel(parcel: Parcel): TimeTreeCalendar {
                    // readParcelable uses the given class loader to resolve the ImageUri class
                    // named in the Parcel. The two Boolean flags follow in the order they were
                    // written.
                    return TimeTreeCalendar(
                        id = parcel.readLong(),
                        name = parcel.readString(),
                        isEnabled = parcel.readInt() != 0,
                        coverImageUri = parcel.readParcelable<ImageUri>(TimeTreeCalendar::class.java.classLoader),
                        isNotificationEnabled = parcel.readInt() != 0,
                        mediaContentAttachLocation = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<out TimeTreeCalendar?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
