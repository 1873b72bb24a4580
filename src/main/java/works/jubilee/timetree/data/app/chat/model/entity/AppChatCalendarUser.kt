/*
 * Holds a chat calendar user's id, type, calendar id, name and optional image URI, and writes and
 * rebuilds them through an Android Parcel.
 */
package works.jubilee.timetree.data.app.chat.model.entity

import android.os.Parcel
import android.os.Parcelable

data class AppChatCalendarUser(val id: Long, val type: String, val calendarId: Long, val name: String, val imageUri: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type)
        dest.writeLong(calendarId)
        dest.writeString(name)
        dest.writeString(imageUri)
    }

    companion object CREATOR : Parcelable.Creator<AppChatCalendarUser> {
        override fun createFromParcel(parcel: Parcel): AppChatCalendarUser =
            AppChatCalendarUser(parcel.readLong(), parcel.readString()!!, parcel.readLong(), parcel.readString()!!, parcel.readString())
        override fun newArray(size: Int): Array<AppChatCalendarUser?> = arrayOfNulls(size)
    }
}
