/*
 * Holds one checklist entry with an id, a sort position, text and a checked flag. It flattens to a
 * Parcel in the same field order that CREATOR reads back, and the comparator sorts entries by
 * position alone.
 */
package works.jubilee.timetree.eventuiassist.domain

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import kotlin.comparisons.compareValues

/**
 * チェックリストのitem
 */
data class ChecklistItem(val id: UUID = UUID.randomUUID(), val order: Int = 0, val value: String = "", val isChecked: Boolean = false) : Parcelable {
  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = object : Parcelable.Creator<ChecklistItem> {
      override fun createFromParcel(parcel: Parcel): ChecklistItem {
        // Reads must follow writeToParcel exactly: id, order, value, then the checked flag as an
        // int where any nonzero value is true.
        return ChecklistItem(
          parcel.readSerializable() as UUID,
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readInt() != 0,
        )
      }

      override fun newArray(size: Int): Array<ChecklistItem?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * Sorts by ascending order only. Items with equal order compare as 0, and id, text and checked
     * state do not break ties.
     */
    val comparator = Comparator<ChecklistItem> { a, b ->
      compareValues(a.order, b.order)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeSerializable(id)
    dest.writeInt(order)
    dest.writeString(value)
    dest.writeInt(if (isChecked) 1 else 0)
  }
}
