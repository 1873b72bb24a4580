/*
 * Carries a label's id, calendar id and color integer, and writes them to and reads them from a
 * Parcel.
 */
package works.jubilee.timetree.data.app.chat.model.entity

import android.os.Parcel
import android.os.Parcelable

data class AppChatLabel(val id: Long, val calendarId: Long, val color: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(calendarId)
        dest.writeInt(color)
    }

    companion object CREATOR : Parcelable.Creator<AppChatLabel> {
        /**
         * Reads two longs then an int, matching the write order; changing either side alone shifts
         * every later field.
         */
        override fun createFromParcel(parcel: Parcel): AppChatLabel = AppChatLabel(parcel.readLong(), parcel.readLong(), parcel.readInt())
        override fun newArray(size: Int): Array<AppChatLabel?> = arrayOfNulls(size)
    }
}
