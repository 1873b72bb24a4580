/*
 * Carries an image file name and a key between Android components by flattening both strings into
 * a Parcel and rebuilding them in the same order.
 */
package works.jubilee.timetree.data.app.chat.model.request

import android.os.Parcel
import android.os.Parcelable

data class AppChatImagePresignedPostParams(
    val fileName: String,
    val key: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(key)
    }

    class ParamsCreator : Parcelable.Creator<AppChatImagePresignedPostParams> {
        /**
         * Reads fileName then key, mirroring the write order in writeToParcel; a null string from
         * the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel) = AppChatImagePresignedPostParams(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<AppChatImagePresignedPostParams?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppChatImagePresignedPostParams> = ParamsCreator()
    }
}
