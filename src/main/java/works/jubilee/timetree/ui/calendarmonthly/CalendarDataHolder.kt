/*
 * Wraps one event instance shown on a given day of the monthly calendar, with display options, and
 * reads the values the row needs from its event once at construction. It is Parcelable, and
 * writeToParcel and CREATOR must keep the same field order: type name, instance, day, two booleans
 * as ints, then the count.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getHasAttachmentFiles
import works.jubilee.timetree.db.hasReminders
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.db.isLocalEvent

data class CalendarDataHolder(
    val itemType: MonthlyItemType = MonthlyItemType.NORMAL,
    val ovenInstance: OvenInstance,
    val day: Long,
    val hideAttendee: Boolean = false,
    val shouldShowShadow: Boolean = false,
    val repetitiveInstancesCount: Int = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CalendarDataHolder> {
            // Reads fields in exactly the order writeToParcel writes them. itemType travels as its
            // enum name, so valueOf throws if the name is not a MonthlyItemType constant, and any
            // nonzero int decodes as true.
            override fun createFromParcel(source: Parcel) = CalendarDataHolder(
                MonthlyItemType.valueOf(source.readString()!!),
                source.readParcelable(CalendarDataHolder::class.java.classLoader)!!,
                source.readLong(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<CalendarDataHolder?>(size)
        }
    }

    /**
     * These vals are set in the class body, not the constructor, so the data class leaves them out
     * of equals, hashCode and copy, and they are rebuilt from ovenInstance after unparceling
     * rather than written to the parcel.
     */
    val ovenEvent: OvenEvent = ovenInstance.ovenEvent
    val displayColor = ovenEvent.getDisplayColor()
    val hasReminders = ovenEvent.hasReminders()
    val hasRecurrences = ovenEvent.hasRecurrences()
    val hasAttachmentFiles = ovenEvent.getHasAttachmentFiles()
    val isAttended = ovenEvent.isAttended()
    val isLocalEvent = ovenEvent.isLocalEvent()
    /**
     * Both flags are false for NORMAL, and at most one of them is true.
     */
    val isRepetitiveItem = itemType == MonthlyItemType.REPETITIVE_ITEM
    val isRepetitiveSummary = itemType == MonthlyItemType.REPETITIVE_SUMMARY

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemType.name)
        dest.writeParcelable(ovenInstance, flags)
        dest.writeLong(day)
        // Booleans are stored as 1 or 0 so createFromParcel can recover them with readInt() != 0.
        dest.writeInt(if (hideAttendee) 1 else 0)
        dest.writeInt(if (shouldShowShadow) 1 else 0)
        dest.writeInt(repetitiveInstancesCount)
    }
}
