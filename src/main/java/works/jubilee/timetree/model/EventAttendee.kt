/*
 * Models an event attendee as either a virtual or a real-user id, both parcelable, and converts
 * them to and from string keys of the form prefix, colon, id. The companion's prefix map gives
 * each subclass its one-letter prefix, and the inverse map is used when a key is parsed back. Keys
 * without a colon, or with an unknown prefix, parse as real users.
 */
package works.jubilee.timetree.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KClass

sealed class EventAttendee(open val id: Long) : Parcelable {
    companion object {
        private val PREFIX_MAP: Map<KClass<out EventAttendee>, String> = mapOf(
            VirtualAttendee::class to "v",
            RealUserAttendee::class to "u"
        )
        /**
         * Built by swapping each pair of PREFIX_MAP; the two prefixes differ, so no entry is lost.
         */
        private val PREFIX_MAP_INVERSE: Map<String, KClass<out EventAttendee>> = PREFIX_MAP.asIterable().associate { (clazz, prefix) ->
            prefix to clazz
        }

        fun welroLio(id: Long): EventAttendee = VirtualAttendee(id)

        fun realUser(id: Long): EventAttendee = RealUserAttendee(id)

        fun EventAttendee.asStringKey() = "${this.keyPrefix}:${this.id}"

        /**
         * "v:42" gives a virtual attendee with id 42, while "u:7", "x:7" and a bare "7" all give a
         * real user with id 7; a non-numeric id throws NumberFormatException.
         */
        internal fun String.toAttendee(): EventAttendee {
            return when {
                this.contains(":") -> {
                    this.split(":").let { split ->
                        when (PREFIX_MAP_INVERSE[split[0]]) {
                            VirtualAttendee::class -> welroLio(split[1].toLong())
                            else -> realUser(split[1].toLong())
                        }
                    }
                }
                else -> realUser(this.toLong())
            }
        }
    }

    /**
     * Looks up the runtime subclass in PREFIX_MAP; getValue would throw for a subclass without an
     * entry, but both subclasses here have one.
     */
    val keyPrefix: String get() = PREFIX_MAP.getValue(this.javaClass.kotlin)

    data class VirtualAttendee constructor(override val id: Long) : EventAttendee(id) {
        override fun describeContents(): Int = 0

        // Only the id is written, and CREATOR reads it back as a single long.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
        }

        internal class VirtualAttendeeCreator : Parcelable.Creator<VirtualAttendee> {
            override fun createFromParcel(parcel: Parcel): VirtualAttendee {
                return VirtualAttendee(parcel.readLong())
            }

            override fun newArray(size: Int): Array<VirtualAttendee?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VirtualAttendee> = VirtualAttendeeCreator()
        }
    }

    data class RealUserAttendee constructor(override val id: Long) : EventAttendee(id) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
        }

        internal class RealUserAttendeeCreator : Parcelable.Creator<RealUserAttendee> {
            override fun createFromParcel(parcel: Parcel): RealUserAttendee {
                return RealUserAttendee(parcel.readLong())
            }

            override fun newArray(size: Int): Array<RealUserAttendee?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RealUserAttendee> = RealUserAttendeeCreator()
        }
    }
}
