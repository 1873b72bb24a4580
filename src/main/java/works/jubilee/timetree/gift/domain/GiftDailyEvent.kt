/*
 * Carries one calendar event offered as a daily gift suggestion and makes it parcelable so it can
 * be passed between Android components. writeToParcel and createFromParcel must keep the same
 * field order. campaignUrl derives a tracking link from the stored fields and is recomputed on
 * each access rather than being parcelled.
 */
package works.jubilee.timetree.gift.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class GiftDailyEvent(
    val calendarId: Long,
    val eventId: String,
    val userId: Long,
    val userName: String,
    val userImageUrl: Uri?,
    val eventName: String,
    val labelColor: Int,
    val title: String,
    val url: String,
    val coverImageUrl: String
) : Parcelable {

    /**
     * The order must match the constructor arguments in createFromParcel, or later fields are read
     * back as the wrong types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(calendarId)
        parcel.writeString(eventId)
        parcel.writeLong(userId)
        parcel.writeString(userName)
        parcel.writeParcelable(userImageUrl, flags)
        parcel.writeString(eventName)
        parcel.writeInt(labelColor)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(coverImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftDailyEvent> {
            override fun createFromParcel(parcel: Parcel): GiftDailyEvent {
                // The reads are positional: the Long, String, Long, String, Uri, String, Int
                // sequence must mirror writeToParcel exactly.
                return GiftDailyEvent(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readParcelable(GiftDailyEvent::class.java.classLoader),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GiftDailyEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Appends four encoded query parameters to url, after any query it already has. For example,
     * url "p", eventName "Party" and calendarId 5 give
     * "p?referer=dialog_everyday&keyword=Party&first_url=p&calendar_id=5".
     */
    val campaignUrl: String
        get() = Uri.parse(url).buildUpon()
            .appendQueryParameter("referer", "dialog_everyday")
            .appendQueryParameter("keyword", eventName)
            .appendQueryParameter("first_url", url)
            .appendQueryParameter("calendar_id", calendarId.toString())
            .toString()
}
