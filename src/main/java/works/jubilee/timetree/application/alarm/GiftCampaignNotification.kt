/*
 * Holds the title, message, link and tracking values for one gift campaign notification, and moves
 * them between Android components as a Parcel. writeToParcel and createFromParcel must handle the
 * six fields in the same order. giftUrl builds the link to open from url, type and keyword.
 */
package works.jubilee.timetree.application.alarm

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class GiftCampaignNotification(
    val title: String,
    val message: String,
    val url: String,
    val type: String,
    val keyword: String? = null,
    val eventId: String? = null
) : Parcelable {

    /**
     * Rebuilt on each read. "first_url" carries the unmodified url alongside the added referer and
     * keyword, when present.
     */
    val giftUrl: String
        get() = Uri.parse(url).buildUpon()
            .appendQueryParameter("referer", type)
            .apply { keyword?.let { appendQueryParameter("keyword", it) } }
            .appendQueryParameter("first_url", url)
            .toString()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel, so adding or reordering a field
     * means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(url)
        parcel.writeString(type)
        parcel.writeString(keyword)
        parcel.writeString(eventId)
    }

    /**
     * Android finds the Parcelable creator through the static CREATOR field, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<GiftCampaignNotification> {
        override fun createFromParcel(parcel: Parcel): GiftCampaignNotification {
            // The first four values are asserted non-null, so a parcel holding null for title,
            // message, url or type throws here; keyword and eventId may be null.
            return GiftCampaignNotification(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GiftCampaignNotification?> {
            return arrayOfNulls(size)
        }
    }
}
