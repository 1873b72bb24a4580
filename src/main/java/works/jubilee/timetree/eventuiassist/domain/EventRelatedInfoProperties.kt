/*
 * Carries the event fields that EventRelatedInfoItems embeds, and writes and reads them one by one
 * in a fixed order. Booleans travel as 1 or 0 ints, and the two date-times travel as Java
 * serialized objects. Only memo may be null.
 */
package works.jubilee.timetree.eventuiassist.domain

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime as LocalDateTime2
/**
 * [EventRelatedInfoItems]のプロパティ
 */
data class EventRelatedInfoProperties(
  val calendarId: Long,
  val id: String,
  val authorId: Long,
  val title: String,
  val memo: String?,
  val allDay: Boolean,
  val startAt: LocalDateTime2,
  val endAt: LocalDateTime2,
  val hasChecklist: Boolean,
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<EventRelatedInfoProperties> {
      override fun createFromParcel(parcel: Parcel): EventRelatedInfoProperties {
        return EventRelatedInfoProperties(
          calendarId = parcel.readLong(),
          id = parcel.readString()!!,
          authorId = parcel.readLong(),
          title = parcel.readString()!!,
          memo = parcel.readString(),
          allDay = parcel.readInt() != 0,
          startAt = parcel.readSerializable() as LocalDateTime2,
          endAt = parcel.readSerializable() as LocalDateTime2,
          hasChecklist = parcel.readInt() != 0,
        )
      }

      override fun newArray(size: Int): Array<EventRelatedInfoProperties?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The order here must match CREATOR field by field. A new field has to go into the same position
   * in both, or every later read shifts.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(calendarId)
    dest.writeString(id)
    dest.writeLong(authorId)
    dest.writeString(title)
    dest.writeString(memo)
    dest.writeInt(if (allDay) 1 else 0)
    dest.writeSerializable(startAt)
    dest.writeSerializable(endAt)
    dest.writeInt(if (hasChecklist) 1 else 0)
  }
}
