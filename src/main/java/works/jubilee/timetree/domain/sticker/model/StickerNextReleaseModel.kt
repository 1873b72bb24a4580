/*
 * Carries the title and URL of the next sticker release as a Parcelable. writeToParcel writes
 * title then url, and StickerNextReleaseModelCreator reads them back in that order.
 */
package works.jubilee.timetree.domain.sticker.model

import android.os.Parcel
import android.os.Parcelable

/**
 * スタンプ登場予定：次に登場するスタンプのタイトルとURLを保持する
 */
data class StickerNextReleaseModel(
    val title: String,
    val url: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerNextReleaseModel> =
            StickerNextReleaseModelCreator()
    }

    class StickerNextReleaseModelCreator : Parcelable.Creator<StickerNextReleaseModel> {
        /**
         * Reads must keep the title-then-url order of writeToParcel; a null string fails the !!
         * check.
         */
        override fun createFromParcel(parcel: Parcel): StickerNextReleaseModel {
            return StickerNextReleaseModel(
                title = parcel.readString()!!,
                url = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StickerNextReleaseModel?> {
            return arrayOfNulls(size)
        }
    }
}
