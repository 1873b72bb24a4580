/*
 * Models an event attendee as either a real user or a virtual one, each carrying only a Long id
 * that is also the whole of its parcel form. The companion converts these attendees to and from
 * string keys shaped "prefix:id", using PREFIX_MAP to go from class to prefix and its inverse to
 * go back when parsing.
 */
package works.jubilee.timetree.attendee

import android.os.Parcel
import android.os.Parcelable
import works.jubilee.timetree.db.CalendarUser
import kotlin.reflect.KClass

sealed class EventAttendee(
  open val id: Long
) : Parcelable {

  /**
   * getValue throws if a subclass has no entry in PREFIX_MAP; both subclasses here have one.
   */
  val keyPrefix: String
    get() = PREFIX_MAP.getValue(this::class)

  data class RealUserAttendee(
    override val id: Long
  ) : EventAttendee(id), Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeLong(id)
    }

    companion object CREATOR : Parcelable.Creator<RealUserAttendee> {
      override fun createFromParcel(parcel: Parcel): RealUserAttendee {
        return RealUserAttendee(parcel.readLong())
      }

      override fun newArray(size: Int): Array<RealUserAttendee?> {
        return arrayOfNulls(size)
      }
    }
  }

  data class VirtualAttendee(
    override val id: Long
  ) : EventAttendee(id), Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeLong(id)
    }

    companion object CREATOR : Parcelable.Creator<VirtualAttendee> {
      override fun createFromParcel(parcel: Parcel): VirtualAttendee {
        return VirtualAttendee(parcel.readLong())
      }

      override fun newArray(size: Int): Array<VirtualAttendee?> {
        return arrayOfNulls(size)
      }
    }
  }

  companion object {
    private val PREFIX_MAP: Map<KClass<out EventAttendee>, String> = mapOf(
      VirtualAttendee::class to "v",
      RealUserAttendee::class to "u"
    )
    /**
     * Maps each prefix back to its class, e.g. "v" to VirtualAttendee::class; this relies on
     * prefixes being unique.
     */
    private val PREFIX_MAP_INVERSE = PREFIX_MAP.entries.associate { (u, v) -> v to u }

    fun CalendarUser.asEventAttendee(): EventAttendee {
      // Chooses the subtype from isRealUser and keeps the same id.
      return if (isRealUser) realUser(id) else welroLio(id)
    }

    fun EventAttendee.asStringKey(): String {
      // E.g. a VirtualAttendee with id 42 gives "v:42", and a RealUserAttendee with id 7 gives
      // "u:7".
      return "$keyPrefix:$id"
    }

    // Parses "prefix:id"; a bare id without a prefix is a real user.
    internal fun String.toAttendee(): EventAttendee {
      if (contains(":")) {
        val parts = split(":")
        // Any prefix other than the virtual one, unknown ones included, gives a real user: "v:42"
        // yields VirtualAttendee(42), while "x:7" yields RealUserAttendee(7). Only the first two
        // parts are used, and a non-numeric id throws NumberFormatException.
        return if (PREFIX_MAP_INVERSE[parts[0]] == VirtualAttendee::class) {
          welroLio(parts[1].toLong())
        } else {
          realUser(parts[1].toLong())
        }
      } else {
        return realUser(toLong())
      }
    }

    fun realUser(id: Long): EventAttendee {
      return RealUserAttendee(id)
    }

    fun welroLio(id: Long): EventAttendee {
      return VirtualAttendee(id)
    }
  }
}
