/*
 * Wraps a list of checklist items as a response that can be sent through kotlinx.serialization or
 * an Android Parcel. In the parcel the item count comes first, followed by each item written by
 * that item's own writeToParcel. CREATOR reads the count and then rebuilds that many items with
 * the item CREATOR.
 */
package works.jubilee.timetree.features.eventuiassist.net.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class GetEventRelatedInfoForAiAssistResponse(
    val checklist: List<EventRelatedInfoChecklistItem>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        with(dest) {
            // The count lets the reader know how many items follow, so two items give 2, then
            // title and flag, then title and flag.
            writeInt(checklist.size)
            checklist.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetEventRelatedInfoForAiAssistResponse> =
            object : Parcelable.Creator<GetEventRelatedInfoForAiAssistResponse> {
                override fun createFromParcel(parcel: Parcel): GetEventRelatedInfoForAiAssistResponse {
                    // This has to mirror writeToParcel's layout, and a negative count makes the
                    // sized ArrayList constructor throw.
                    val checklistSize = parcel.readInt()
                    val checklist =
                        ArrayList<EventRelatedInfoChecklistItem>(checklistSize).apply {
                            repeat(checklistSize) {
                                // Each item reads its fields from the shared parcel, which
                                // advances the read position for the next item.
                                add(EventRelatedInfoChecklistItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    return GetEventRelatedInfoForAiAssistResponse(checklist = checklist)
                }

                override fun newArray(size: Int): Array<GetEventRelatedInfoForAiAssistResponse?> =
                    arrayOfNulls(size)
            }
    }
}
