/*
 * Carries a chat calendar user between Android components as a Parcelable. writeToParcel flattens
 * the five fields in declaration order, and ChatCalendarUserCreator, exposed as the static
 * CREATOR, rebuilds them by reading in that same order.
 */
package works.jubilee.timetree.domain.chat.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.calendar.entity.ChatMessageEntity.UserType

data class ChatCalendarUserDomainModel(
    val id: Long,
    val type: UserType,
    val calendarId: Long,
    val name: CharSequence,
    val imageUrl: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Stored by enum name. On read, valueOf throws if the name is not in UserType, and the !!
        // throws if the string is null.
        parcel.writeString(type.name)
        parcel.writeLong(calendarId)
        // TextUtils pairs with CHAR_SEQUENCE_CREATOR on read, so name comes back as a CharSequence
        // rather than only as a String.
        TextUtils.writeToParcel(name, parcel, flags)
        parcel.writeString(imageUrl)
    }

    class ChatCalendarUserCreator : Parcelable.Creator<ChatCalendarUserDomainModel> {
        override fun createFromParcel(parcel: Parcel) = ChatCalendarUserDomainModel(
            id = parcel.readLong(),
            type = UserType.valueOf(parcel.readString()!!),
            calendarId = parcel.readLong(),
            name = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            imageUrl = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ChatCalendarUserDomainModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatCalendarUserDomainModel> = ChatCalendarUserCreator()
    }

}
