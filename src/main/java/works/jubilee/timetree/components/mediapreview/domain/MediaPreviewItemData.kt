/*
 * Holds a media preview item's URI, title, optional description and extra Bundle, and implements
 * Parcelable by hand so the item can be written to a Parcel and rebuilt from it. writeToParcel and
 * MediaPreviewItemCreator must handle the fields in the same order.
 */
package works.jubilee.timetree.components.mediapreview.domain

import androidx.core.os.bundleOf
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class MediaPreviewItemData(
    val url: Uri,
    val title: String,
    val description: String?,
    val extras: Bundle = bundleOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel; description is written even
     * when null, and the reader accepts null for it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(url, flags)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeBundle(extras)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MediaPreviewItemData> = MediaPreviewItemCreator()
    }

    class MediaPreviewItemCreator : Parcelable.Creator<MediaPreviewItemData> {
        override fun createFromParcel(source: Parcel): MediaPreviewItemData {
            return MediaPreviewItemData(
                url = source.readParcelable(MediaPreviewItemData::class.java.classLoader)!!,
                title = source.readString()!!,
                description = source.readString(),
                extras = source.readBundle(MediaPreviewItemData::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<MediaPreviewItemData?> {
            return arrayOfNulls(size)
        }
    }
}
