/*
 * Holds one checklist entry, a title plus a checked flag, and can be sent through
 * kotlinx.serialization or an Android Parcel. writeToParcel writes the title and then the flag,
 * and CREATOR reads them back in that same order.
 */
package works.jubilee.timetree.features.eventuiassist.net.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class EventRelatedInfoChecklistItem(
    val title: String,
    val checked: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        with(dest) {
            writeString(title)
            // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (checked) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventRelatedInfoChecklistItem> =
            object : Parcelable.Creator<EventRelatedInfoChecklistItem> {
                // Reads must follow the write order, and the title is forced non-null, so a null
                // string in the parcel throws here.
                override fun createFromParcel(parcel: Parcel): EventRelatedInfoChecklistItem =
                    EventRelatedInfoChecklistItem(
                        title = parcel.readString()!!,
                        checked = parcel.readInt() != 0,
                    )

                override fun newArray(size: Int): Array<EventRelatedInfoChecklistItem?> =
                    arrayOfNulls(size)
            }
    }
}
