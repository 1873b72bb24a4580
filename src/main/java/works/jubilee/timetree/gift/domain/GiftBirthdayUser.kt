/*
 * Carries gift data for one user's birthday in a calendar and flattens it into an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 */
package works.jubilee.timetree.gift.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class GiftBirthdayUser(
    val calendarName: String,
    val giftUserId: Long,
    val giftUserName: String,
    val giftUserImageUrl: Uri?,
    val clickUrl: String,
    val imageUrl: String,
    val message: String,
    val logParameter: String,
    val remainDays: Int
) : Parcelable {

    /**
     * Fields are written in constructor order because createFromParcel reads them back by
     * position, so adding or reordering one here needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(calendarName)
        parcel.writeLong(giftUserId)
        parcel.writeString(giftUserName)
        // A null Uri is written as null and read back as null, which matches the nullable
        // property.
        parcel.writeParcelable(giftUserImageUrl, flags)
        parcel.writeString(clickUrl)
        parcel.writeString(imageUrl)
        parcel.writeString(message)
        parcel.writeString(logParameter)
        parcel.writeInt(remainDays)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftBirthdayUser> {
            override fun createFromParcel(parcel: Parcel): GiftBirthdayUser {
                // Every string read uses !!, so a null string in the parcel throws
                // NullPointerException.
                return GiftBirthdayUser(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readParcelable(GiftBirthdayUser::class.java.classLoader),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<GiftBirthdayUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
