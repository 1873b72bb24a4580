/*
 * A Parcelable pair of a message timestamp and a user id. writeToParcel writes the timestamp
 * before the id, and ChatMessageCreator, exposed as CREATOR, must read them in that order.
 */
package works.jubilee.timetree.domain.chat.model

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.type.MicroTimestamp

data class ChatMessageDomainModel(val timestamp: MicroTimestamp, val userId: Long) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(timestamp, flags)
        parcel.writeLong(userId)
    }

    class ChatMessageCreator : Parcelable.Creator<ChatMessageDomainModel> {
        override fun createFromParcel(parcel: Parcel): ChatMessageDomainModel {
            return ChatMessageDomainModel(
                timestamp = parcel.readParcelable<MicroTimestamp>(ChatMessageDomainModel::class.java.classLoader)!!,
                userId = parcel.readLong()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ChatMessageDomainModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessageDomainModel> = ChatMessageCreator()
    }
}
