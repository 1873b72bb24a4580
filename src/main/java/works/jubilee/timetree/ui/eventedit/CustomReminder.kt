/*
 * Holds a reminder's minutes and optional unit and parcels them by hand: the minutes int, then a
 * 0/1 flag, then the unit's enum name only when the flag is 1.
 */
package works.jubilee.timetree.ui.eventedit

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.util.ReminderUnit

data class CustomReminder(val minutes: Int, val unit: ReminderUnit?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minutes)
        if (unit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(unit.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomReminder> {
        override fun createFromParcel(parcel: Parcel): CustomReminder {
            val minutes = parcel.readInt()
            val hasUnitInt = parcel.readInt()
            val unit = if (hasUnitInt == 0) {
                null
            } else {
                // The unit comes back through valueOf on its enum name. Fields must be read in
                // exactly the order writeToParcel wrote them.
                ReminderUnit.valueOf(parcel.readString()!!)
            }

            return CustomReminder(minutes, unit)
        }

        override fun newArray(size: Int): Array<CustomReminder?> {
            return arrayOfNulls(size)
        }
    }
}
