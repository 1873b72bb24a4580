/*
 * Carries an optional week number together with a day of the week. It writes to a Parcel as a
 * presence flag, then the number if present, then the day's enum name. The nested creator reads
 * those fields back in that same order.
 */
package works.jubilee.timetree.components.recurrencespicker

import android.os.Parcel
import android.os.Parcelable
import gg.DayOfWeek

data class DayOfWeekNum(val weekNum: Int?, val dayOfWeek: DayOfWeek) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DayOfWeekNum> = DayOfWeekNumCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      // Writing 1 or 0 first lets a reader tell a missing week number apart from any real int
      // value.
      writeInt(weekNum?.let{ 1 } ?: 0)
      weekNum?.let { writeInt(it) }
      writeString(dayOfWeek.name)
    }
  }

  class DayOfWeekNumCreator : Parcelable.Creator<DayOfWeekNum> {
    override fun createFromParcel(parcel: Parcel) : DayOfWeekNum {
      return DayOfWeekNum(
          if (parcel.readInt() == 0) null else parcel.readInt(),
          DayOfWeek.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int) = arrayOfNulls<DayOfWeekNum>(size)
  }
}
