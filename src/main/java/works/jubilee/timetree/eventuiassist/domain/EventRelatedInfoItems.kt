/*
 * Bundles an event's properties with an optional AI assist category and a list of related info, so
 * the whole set crosses a Parcel as one object. writeToParcel writes the properties inline, then
 * the category, then a count followed by each item. CREATOR reads the parcel back in exactly that
 * order.
 */
package works.jubilee.timetree.eventuiassist.domain

import android.os.Parcel
import android.os.Parcelable

data class EventRelatedInfoItems(
  val properties: EventRelatedInfoProperties,
  val aiAssistCategory: AiAssistCategory? = null,
  val relatedInfo: List<RelatedInfoItem> = emptyList(),
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<EventRelatedInfoItems> {
      override fun createFromParcel(parcel: Parcel): EventRelatedInfoItems {
        return EventRelatedInfoItems(
          properties = EventRelatedInfoProperties.CREATOR.createFromParcel(parcel),
          aiAssistCategory = parcel.readParcelable(EventRelatedInfoItems::class.java.classLoader),
          relatedInfo = parcel.readInt().let { size ->
            buildList<RelatedInfoItem>(capacity = size) {
              // The !! throws if an item reads back as null.
              repeat(times = size) { add(parcel.readParcelable<RelatedInfoItem>(EventRelatedInfoItems::class.java.classLoader)!!) }
            }
          },
        )
      }

      override fun newArray(size: Int): Array<EventRelatedInfoItems?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Writes the fields directly rather than through writeParcelable, so no class name comes
    // before them.
    properties.writeToParcel(dest, flags)
    dest.writeParcelable(aiAssistCategory, flags)
    dest.writeInt(relatedInfo.size)
    relatedInfo.forEach {
      dest.writeParcelable(it, flags)
    }
  }
}
