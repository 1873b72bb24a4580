/*
 * Holds the keyword, attendee and label criteria for filtering events and lets Android carry them
 * in a Parcel. writeToParcel and CREATOR must handle the three fields in the same order.
 */
package works.jubilee.timetree.repository.event

import android.os.Parcel
import android.os.Parcelable

import works.jubilee.timetree.xt.AttendeesByCalendar
import works.jubilee.timetree.xt.LabelIdsByCalendar

data class EventFilter(
    val keywords: List<String>?,
    val attendees: AttendeesByCalendar = AttendeesByCalendar(),
    val labels: LabelIdsByCalendar = LabelIdsByCalendar()
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EventFilter> = object : Parcelable.Creator<EventFilter> {
            override fun createFromParcel(source: Parcel): EventFilter {
                // Reads the fields in the order writeToParcel writes them. A keyword list written
                // as null comes back as null, while either !! throws if its parcelable was stored
                // as null.
                return EventFilter(
                    source.createStringArrayList(),
                    source.readParcelable<AttendeesByCalendar>(EventFilter::class.java.classLoader)!!,
                    source.readParcelable<LabelIdsByCalendar>(EventFilter::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<EventFilter?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(keywords)
        dest.writeParcelable(attendees, flags)
        dest.writeParcelable(labels, flags)
    }
}
