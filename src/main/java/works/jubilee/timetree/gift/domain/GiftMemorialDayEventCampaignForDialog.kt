/*
 * A parcelable value holding one campaign for a dialog: title, link, image, a from/to range of
 * longs, purposes and a log parameter. campaignUrl derives a tagged link from url. writeToParcel
 * and CREATOR must keep the same field order, because Parcel reads are positional and untyped.
 */
package works.jubilee.timetree.gift.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class GiftMemorialDayEventCampaignForDialog(
    val title: String,
    val url: String,
    val imageUrl: String,
    val from: Long,
    val to: Long,
    val purposes: List<String>,
    val logParameter: String
) : Parcelable {

    /**
     * Rebuilt on each access: the referer and cp_name query parameters are appended after any
     * query url already has, and existing parameters are kept.
     */
    val campaignUrl: String
        get() = Uri.parse(url).buildUpon()
            .appendQueryParameter("referer", "dialog_anniversary")
            .appendQueryParameter("cp_name", logParameter)
            .toString()

    override fun describeContents(): Int = 0

    /**
     * Order here is the contract with createFromParcel: strings, two longs, the string list, then
     * logParameter.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(url)
        out.writeString(imageUrl)
        out.writeLong(from)
        out.writeLong(to)
        out.writeStringList(purposes)
        out.writeString(logParameter)
    }

    companion object CREATOR : Parcelable.Creator<GiftMemorialDayEventCampaignForDialog> {
        /**
         * Each !! throws NullPointerException if a null string or list was written, so every field
         * is expected to be non-null.
         */
        override fun createFromParcel(parcel: Parcel): GiftMemorialDayEventCampaignForDialog {
            return GiftMemorialDayEventCampaignForDialog(
                title = parcel.readString()!!,
                url = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                from = parcel.readLong(),
                to = parcel.readLong(),
                purposes = parcel.createStringArrayList()!!,
                logParameter = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GiftMemorialDayEventCampaignForDialog?> = arrayOfNulls(size)
    }
}
