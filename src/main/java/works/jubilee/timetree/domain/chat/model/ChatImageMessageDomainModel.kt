/*
 * Makes an image chat message Parcelable. writeToParcel writes userName, timestamp and imageUri in
 * that order, and ChatImageMessageCreator, published as CREATOR, reads them back in the same
 * order, so changing the order on one side alone breaks reading.
 */
package works.jubilee.timetree.domain.chat.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.type.MicroTimestamp

data class ChatImageMessageDomainModel(
    val userName: String?,
    val timestamp: MicroTimestamp,
    val imageUri: Uri
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeParcelable(timestamp, flags)
        parcel.writeParcelable(imageUri, flags)
    }

    class ChatImageMessageCreator : Parcelable.Creator<ChatImageMessageDomainModel> {
        override fun createFromParcel(parcel: Parcel): ChatImageMessageDomainModel {
            return ChatImageMessageDomainModel(
                userName = parcel.readString(),
                timestamp = parcel.readParcelable<MicroTimestamp>(ChatImageMessageDomainModel::class.java.classLoader)!!,
                imageUri = parcel.readParcelable(ChatImageMessageDomainModel::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ChatImageMessageDomainModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatImageMessageDomainModel> = ChatImageMessageCreator()
    }
}
