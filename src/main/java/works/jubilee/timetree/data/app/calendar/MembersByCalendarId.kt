/*
 * Wraps a map from calendar id to ObveRoMap so it can be read as a plain Map and also sent through
 * an Android Parcel. Every Map member delegates to the wrapped map. writeToParcel writes the entry
 * count, then each key as a long followed by the value's own parcel form. MembersCreator reads
 * that layout back in the same order into a LinkedHashMap, so the entry order survives the round
 * trip.
 */
package works.jubilee.timetree.data.app.calendar

import android.os.Parcel
import android.os.Parcelable

// Read-only map of calendar members keyed by calendar id, parcelled entry by entry.
public class MembersByCalendarId(private val map: Map<Long, ObveRoMap> = emptyMap()) :
    Map<Long, ObveRoMap>,
    Parcelable {
    override val size: Int
        get() = map.size

    override fun containsKey(key: Long): Boolean = map.containsKey(key)

    override fun containsValue(value: ObveRoMap): Boolean = map.containsValue(value)

    override fun isEmpty(): Boolean = map.isEmpty()

    override val entries: Set<Map.Entry<Long, ObveRoMap>>
        get() = map.entries
    override val keys: Set<Long>
        get() = map.keys
    override val values: Collection<ObveRoMap>
        get() = map.values

    override fun get(key: Long): ObveRoMap? = map[key]

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The count must come first, because createFromParcel reads it to know how many key and
        // value pairs follow.
        dest.writeInt(map.size)
        for ((key, value) in map) {
            dest.writeLong(key)
            value.writeToParcel(dest, flags)
        }
    }

    public class MembersCreator : Parcelable.Creator<MembersByCalendarId> {
        override fun createFromParcel(source: Parcel): MembersByCalendarId {
            val size = source.readInt()

            val linkedHashMap = LinkedHashMap<Long, ObveRoMap>(size)
            repeat(size) {
                val key = source.readLong()
                // ObveRoMap.CREATOR has to consume exactly what value.writeToParcel wrote, or the
                // next readLong starts at the wrong position.
                val value = ObveRoMap.CREATOR.createFromParcel(source)

                linkedHashMap[key] = value
            }

            return MembersByCalendarId(linkedHashMap)
        }

        override fun newArray(size: Int): Array<MembersByCalendarId?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MembersByCalendarId> = MembersCreator()
    }
}
