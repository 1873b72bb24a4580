/*
 * Carries a drop target's calendar date and rectangle, packed into a Parcel so it can be passed
 * between Android components; the nested creator reads both values back in the order writeToParcel
 * wrote them.
 */
package works.jubilee.timetree.gridcalendar.model

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import datetime.CalendarDate

data class DropData(
    val targetDate: CalendarDate,
    val rect: Rect
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The date goes through Java serialization, while the Rect uses its own Parcelable form.
        dest.writeSerializable(targetDate)
        dest.writeParcelable(rect, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropData> = DropDataCreator()
    }

    class DropDataCreator : android.os.Parcelable.Creator<DropData> {
        override fun createFromParcel(parcel: Parcel): DropData {
            return DropData(
                targetDate = parcel.readSerializable() as CalendarDate,
                rect = parcel.readParcelable<Rect>(DropData::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<DropData?> {
            return arrayOfNulls(size)
        }
    }
}
