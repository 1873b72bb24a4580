/*
 * Saves a view's parent state together with a string id in a Parcel, writing the parent state
 * first and then the id, and restores both in that same order through CREATOR.
 */
package works.jubilee.timetree.ui.home

import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal data class MavericksViewIdSaveState(
    val state: Parcelable?,
    val id: String
) : View.BaseSavedState(state) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(state, flags)
        dest.writeString(id)

    }

    class SaveStateCreator : Parcelable.Creator<MavericksViewIdSaveState> {
        override fun createFromParcel(parcel: Parcel): MavericksViewIdSaveState {
            // The reads must mirror the write order in writeToParcel; readString()!! throws if no
            // id string is present.
            return MavericksViewIdSaveState(
                parcel.readParcelable(MavericksViewIdSaveState::class.java.classLoader),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MavericksViewIdSaveState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MavericksViewIdSaveState> = SaveStateCreator()
    }

}
