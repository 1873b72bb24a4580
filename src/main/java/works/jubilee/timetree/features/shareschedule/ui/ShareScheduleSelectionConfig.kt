/*
 * Describes which months and which events a schedule share covers, and passes that between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order and with the same types. Each list is written as its size and then its elements,
 * so reading rebuilds it with List(size).
 */
package works.jubilee.timetree.features.shareschedule.ui

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.YearMonth

data class ShareScheduleSelectionConfig(
  val minDate: YearMonth = YearMonth.now(),
  val maxDate: YearMonth = minDate.plusMonths(DATE_RANGE_MONTHS),
  val showOwnEventsOnly: Boolean = false,
  val filterLabels: List<Int> = emptyList(),
  val filterAuthors: List<Long> = emptyList(),
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeSerializable(minDate)
    dest.writeSerializable(maxDate)
    // The boolean is stored as the Int 1 or 0, and any non-zero value reads back as true.
    dest.writeInt(if (showOwnEventsOnly) 1 else 0)
    dest.writeInt(filterLabels.size)
    filterLabels.forEach { dest.writeInt(it) }
    dest.writeInt(filterAuthors.size)
    filterAuthors.forEach { dest.writeLong(it) }
  }

  companion object {
    private const val DATE_RANGE_MONTHS = 6L

    @JvmField
    val CREATOR = object : Parcelable.Creator<ShareScheduleSelectionConfig> {
      override fun createFromParcel(parcel: Parcel): ShareScheduleSelectionConfig {
        val minDate = parcel.readSerializable() as YearMonth
        val maxDate = parcel.readSerializable() as YearMonth
        val showOwnEventsOnly = parcel.readInt() != 0
        val filterLabels = List(parcel.readInt()) { parcel.readInt() }
        val filterAuthors = List(parcel.readInt()) { parcel.readLong() }
        return ShareScheduleSelectionConfig(
          minDate,
          maxDate,
          showOwnEventsOnly,
          filterLabels,
          filterAuthors,
        )
      }

      override fun newArray(size: Int): Array<ShareScheduleSelectionConfig?> = arrayOfNulls(size)
    }
  }
}
