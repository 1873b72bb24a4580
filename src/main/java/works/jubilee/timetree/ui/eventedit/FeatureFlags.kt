/*
 * Holds two booleans that decide which reminder options are shown, and carries them through a
 * Parcel. writeToParcel writes each flag as an int, and the creator reads them back in the same
 * order to rebuild the object.
 */
package works.jubilee.timetree.ui.eventedit

import android.os.Parcel
import android.os.Parcelable

/**
 * 表示するmodelやviewを制御するためのフラグ
 */
data class FeatureFlags(val showEventReminder: Boolean,
                        val showCountReminder: Boolean): Parcelable {
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: showEventReminder first,
        // then showCountReminder.
        dest.writeInt(if (showEventReminder) 1 else 0)
        dest.writeInt(if (showCountReminder) 1 else 0)
    }

    class FeatureFlagsCreator : Parcelable.Creator<FeatureFlags> {
        override fun createFromParcel(parcel: Parcel): FeatureFlags {
            // Kotlin evaluates arguments left to right, so the first int read goes to
            // showEventReminder. Any nonzero value reads back as true.
            return FeatureFlags(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<FeatureFlags?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FeatureFlags> = FeatureFlagsCreator()
    }
}
