/*
 * Parcelable read-only map from calendar id to label ids that delegates lookups to the wrapped
 * map; writeToParcel and readMap must stay in the same field order, and reading into a
 * LinkedHashMap keeps entry order.
 */
package works.jubilee.timetree.attendee

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class LabelIdsByCalendar(
    private val map: Map<Long, List<Long>> = emptyMap(),
) : Map<Long, List<Long>> by map, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Layout is count, then per entry key, list size and ids; {5: [7, 8]} writes 1, 5, 2, 7,
        // 8.
        out.writeInt(map.count())
        for ((key, value) in map) {
            out.writeLong(key)
            out.writeInt(value.size)
            for (labelId in value) {
                out.writeLong(labelId)
            }
        }
    }

    companion object {
        /**
         * Treats a null receiver as an empty map.
         */
        fun LabelIdsByCalendar?.orEmpty(): LabelIdsByCalendar = this ?: LabelIdsByCalendar()

        @JvmField
        val CREATOR: Parcelable.Creator<LabelIdsByCalendar> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<LabelIdsByCalendar> {
        override fun createFromParcel(parcel: Parcel): LabelIdsByCalendar = LabelIdsByCalendar(readMap(parcel))

        override fun newArray(size: Int): Array<LabelIdsByCalendar?> = arrayOfNulls(size)

        private fun readMap(parcel: Parcel): Map<Long, List<Long>> {
            val size = parcel.readInt()
            val map = LinkedHashMap<Long, List<Long>>(size)

            repeat(size) {
                // The key is read before the list size because Kotlin evaluates the index before
                // the right side, matching the write order.
                map[parcel.readLong()] =
                    List(parcel.readInt()) { parcel.readLong() }
            }
            return map
        }
    }
}
