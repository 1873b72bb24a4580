/*
 * Invited calendar data passed between Android components through a hand-written Parcelable.
 * writeToParcel and the nested creator must handle the fields in exactly the same order: id, name,
 * purpose, cover image, then an inviter flag followed by the inviter. Changing one side without
 * the other corrupts every read that follows.
 */
package works.jubilee.timetree.domain.calendar

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

data class InvitedCalendarDomainModel(
    val id: Long,
    val name: String,
    val purpose: PurposeType,
    val coverImageUri: ImageUri?,
    val inviter: CalendarUserDomainModel.RealUser?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // Stored as the enum constant name and read back with valueOf, so renaming a constant
        // breaks reading older parcels.
        parcel.writeString(purpose.name)
        parcel.writeParcelable(coverImageUri, flags)
        // A 0/1 flag comes first so the reader knows whether inviter fields follow.
        if (inviter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inviter.writeToParcel(parcel, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InvitedCalendarDomainModel> = InvitedCalendarDomainModelCreator()
    }

    class InvitedCalendarDomainModelCreator : Parcelable.Creator<InvitedCalendarDomainModel> {

        override fun createFromParcel(parcel: Parcel): InvitedCalendarDomainModel {
            val id = parcel.readLong()
            val name = parcel.readString()!!
            val purpose = PurposeType.valueOf(parcel.readString()!!)
            // The class loader lets the parcel resolve the concrete ImageUri class.
            val coverImageUri = parcel.readParcelable<ImageUri>(InvitedCalendarDomainModel::class.java.classLoader)
            val inviter = if (parcel.readInt() == 0) {
                null
            } else {
                // Reads the inviter written by inviter.writeToParcel directly after the flag.
                parcelableCreator<CalendarUserDomainModel.RealUser>().createFromParcel(parcel)
            }
            return InvitedCalendarDomainModel(
                id,
                name,
                purpose,
                coverImageUri,
                inviter
            )
        }

        override fun newArray(size: Int): Array<InvitedCalendarDomainModel?> {
            return arrayOfNulls(size)
        }
    }
}
