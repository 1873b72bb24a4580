/*
 * Holds one calendar's settings and metadata as an immutable value that can travel between Android
 * components in a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order with the same encoding: booleans go as ints, and the nullable
 * mediaContentAttachLocation is preceded by a presence flag. Any field added or reordered has to
 * be changed in both places, or every later field is read from the wrong position.
 */
package works.jubilee.timetree.domain.calendar

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.core.image.ImageUri

data class CalendarDomainModel(
    val id: Long,
    val aliasCode: String?,
    val name: String?,
    val authorId: Long,
    val coverImageUri: ImageUri?,
    val pushAlert: Boolean,
    val purpose: String?,
    val orderBy: Int,
    val isCalendarProfileEnabled: Boolean,
    val customNotificationType: NotificationType,
    val isDisplayedOnMergedCalendar: Boolean,
    val mediaContentAttachLocation: Boolean?,
    val backgroundImageUri: Uri? = null,
):Parcelable {
    companion object {
        /**
         * Upper bound for a calendar name's length; this class only exposes it and does not check
         * name against it.
         */
        const val CALENDAR_NAME_MAX_LENGTH = 20

        @JvmField
        val CREATOR: Parcelable.Creator<CalendarDomainModel> = object : Parcelable.Creator<CalendarDomainModel> {
                override fun createFromParcel(parcel: Parcel): CalendarDomainModel {
                    val id = parcel.readLong()
                    val aliasCode = parcel.readString()
                    val name = parcel.readString()
                    val authorId = parcel.readLong()
                    @Suppress("DEPRECATION")
                    val coverImageUri = parcel.readParcelable<ImageUri>(CalendarDomainModel::class.java.classLoader)
                    // Booleans were written as 1 or 0, so any nonzero int reads back as true.
                    val pushAlert = parcel.readInt() != 0
                    val purpose = parcel.readString()
                    val orderBy = parcel.readInt()
                    val isCalendarProfileEnabled = parcel.readInt() != 0
                    @Suppress("DEPRECATION")
                    val customNotificationType = parcel.readParcelable<NotificationType>(CalendarDomainModel::class.java.classLoader)!!
                    val isDisplayedOnMergedCalendar = parcel.readInt() != 0

                    // A presence flag separates null from false: false is written as 1 then 0 and
                    // reads back as false, while null is written as a single 0, so no second int
                    // is read.
                    val hasLocation = parcel.readInt() != 0
                    val mediaContentAttachLocation = if (hasLocation) {
                        parcel.readInt() != 0
                    } else {
                        null
                    }

                    @Suppress("DEPRECATION")
                    val backgroundImageUri = parcel.readParcelable<Uri>(CalendarDomainModel::class.java.classLoader)

                    return CalendarDomainModel(id, aliasCode, name, authorId, coverImageUri,
                        pushAlert, purpose, orderBy, isCalendarProfileEnabled,
                        customNotificationType, isDisplayedOnMergedCalendar, mediaContentAttachLocation,
                        backgroundImageUri)
                }

                // Used by Parcel when unpacking arrays of this type; the slots start null and are
                // filled afterwards.
                override fun newArray(size: Int): Array<CalendarDomainModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(aliasCode)
        dest.writeString(name)
        dest.writeLong(authorId)
        dest.writeParcelable(coverImageUri, flags)
        dest.writeInt(if (pushAlert) 1 else 0)
        dest.writeString(purpose)
        dest.writeInt(orderBy)
        dest.writeInt(if (isCalendarProfileEnabled) 1 else 0)
        dest.writeParcelable(customNotificationType, flags)
        dest.writeInt(if (isDisplayedOnMergedCalendar) 1 else 0)

        // Mirrors the tri-state read in createFromParcel: one int for null, two ints for a value.
        if (mediaContentAttachLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (mediaContentAttachLocation) 1 else 0)
        }
        dest.writeParcelable(backgroundImageUri, flags)
    }
}
