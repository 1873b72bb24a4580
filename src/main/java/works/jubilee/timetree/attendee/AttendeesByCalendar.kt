/*
 * Wraps a map from Long keys to lists of attendees so it can be passed through an Android Parcel,
 * while still reading like an ordinary map through delegation. writeToParcel and the private
 * readMap must agree on the byte layout.
 */
package works.jubilee.timetree.attendee

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class AttendeesByCalendar(
  private val map: Map<Long, List<EventAttendee>> = emptyMap()
) : Parcelable, Map<Long, List<EventAttendee>> by map {
  override fun describeContents(): Int = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    // The layout is the entry count, then for each entry its key, its list length and each item;
    // readMap reads in exactly this order, so any change must be made in both places.
    out.writeInt(map.size)
    map.entries.forEach { (k, v) ->
      out.writeLong(k)
      out.writeInt(v.size)
      v.forEach { item -> out.writeParcelable(item, flags) }
    }
  }

  companion object {

    /**
     * Lets callers treat a null instance as an empty map.
     */
    fun AttendeesByCalendar?.orEmpty(): AttendeesByCalendar =
      this ?: AttendeesByCalendar()

    @JvmField
    val CREATOR: Parcelable.Creator<AttendeesByCalendar> = object : Parcelable.Creator<AttendeesByCalendar> {
      override fun createFromParcel(parcel: Parcel): AttendeesByCalendar {
        return AttendeesByCalendar(parcel.readMap())
      }

      override fun newArray(size: Int): Array<AttendeesByCalendar?> {
        return arrayOfNulls(size)
      }
    }

    private fun Parcel.readMap(): Map<Long, List<EventAttendee>> {
      val size = readInt()
      val map = mutableMapOf<Long, List<EventAttendee>>()
      repeat(size) {
        val k = readLong()
        val j = readInt()
        val list = buildList<EventAttendee> {
          repeat(j) {
            // The !! throws NullPointerException if a null item was read; this class's loader is
            // used to resolve the EventAttendee subclasses.
            this += readParcelable<EventAttendee>(AttendeesByCalendar::class.java.classLoader)!!
          }
        }
        map[k] = list
      }
      return map
    }
  }
}
