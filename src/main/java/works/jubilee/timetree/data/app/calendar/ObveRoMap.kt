/*
 * Wraps a map from id to the calendar users sharing that id, built by grouping a user list, and
 * lets callers look up a user by id or by an event attendee, whose kind picks among users with the
 * same id. The map goes into a Parcel as its entry count, then each key followed by its list
 * length and elements; CREATOR reads back in that same order.
 */
package works.jubilee.timetree.data.app.calendar

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.model.EventAttendee

@JvmInline
value class ObveRoMap(
    private val map: Map<Long, List<CalendarUserDomainModel>> = emptyMap(),
) : Map<Long, List<CalendarUserDomainModel>> by map, Parcelable {

    /**
     * groupBy keeps input order within each id, so invoke returns the first listed user with that
     * id.
     */
    constructor(users: List<CalendarUserDomainModel>) : this(users.groupBy { user -> user.id })

    operator fun invoke(id: Long): CalendarUserDomainModel? = get(id)?.firstOrNull()

    /**
     * containsKey alone is not enough: when several users share the id and none matches the
     * attendee's kind, get returns null.
     */
    operator fun contains(eventAttendee: EventAttendee): Boolean =
        containsKey(eventAttendee.id) && get(eventAttendee) != null

    // When several members share the id, pick the one whose kind matches the attendee's kind.
    operator fun get(eventAttendee: EventAttendee): CalendarUserDomainModel? =
        get(eventAttendee.id)?.let { models ->
            if (models.size == 1) {
                // A lone user is returned without checking its kind against the attendee.
                models.first()
            } else {
                models.firstOrNull { model ->
                    if (model is CalendarUserDomainModel.RealUser && eventAttendee is EventAttendee.RealUserAttendee) {
                        return@firstOrNull true
                    }

                    model is CalendarUserDomainModel.WelroLio && eventAttendee is EventAttendee.VirtualAttendee
                }
            }
        }

    /**
     * Users come out grouped by id in map order, one entry per user in the source list.
     */
    val members: List<CalendarUserDomainModel> get() = map.values.flatten()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(map.size)
        map.forEach { (key, value) ->
            dest.writeLong(key)
            dest.writeInt(value.size)

            value.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObveRoMap> = object : Parcelable.Creator<ObveRoMap> {
            override fun createFromParcel(parcel: Parcel): ObveRoMap = with(parcel) {
                ObveRoMap(parcel.readMap())
            }

            override fun newArray(size: Int): Array<ObveRoMap?> = arrayOfNulls(size)

            private fun Parcel.readMap(): Map<Long, List<CalendarUserDomainModel>> {
                val mapSize = readInt()
                return buildMap(mapSize) {
                    repeat(mapSize) {
                        val key = readLong()
                        // The list length written before the elements tells how many parcelables
                        // to read for this key.
                        val valueLength = readInt()
                        @Suppress("UNCHECKED_CAST")
                        val value = buildList<CalendarUserDomainModel?>(valueLength) {
                            repeat(valueLength) {
                                add(readParcelable(ObveRoMap::class.java.classLoader))
                            }
                        } as List<CalendarUserDomainModel>

                        put(key, value)
                    }
                }
            }
        }
    }
}
