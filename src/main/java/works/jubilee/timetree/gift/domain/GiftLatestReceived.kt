/*
 * Carries the most recently received gift: its message card link, the calendar and the sender. It
 * is parcelable so Android components can pass it; write and read order must match.
 */
package works.jubilee.timetree.gift.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class GiftLatestReceived(
    val messageCardUrl: Uri,
    val calendarName: String,
    val giftSenderId: Long,
    val giftSenderImageUrl: Uri,
    val giftSenderName: String
) : Parcelable {

    /**
     * Both Uris are non-null here, but writeParcelable still stores them as nullable parcelables.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(messageCardUrl, flags)
        parcel.writeString(calendarName)
        parcel.writeLong(giftSenderId)
        parcel.writeParcelable(giftSenderImageUrl, flags)
        parcel.writeString(giftSenderName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftLatestReceived> {
            override fun createFromParcel(parcel: Parcel): GiftLatestReceived {
                return GiftLatestReceived(
                    parcel.readParcelable<Uri>(GiftLatestReceived::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readParcelable<Uri>(GiftLatestReceived::class.java.classLoader)!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GiftLatestReceived?> {
                return arrayOfNulls(size)
            }
        }
    }
}
