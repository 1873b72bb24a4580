/*
 * Holds a label's id, two color ints, its text and a hint resource id, and implements Parcelable
 * by hand so it can be stored in a Parcel; writeToParcel and CREATOR must handle the fields in the
 * same order.
 */
package works.jubilee.timetree.tortanor.ui.edit

import android.os.Parcel
import android.os.Parcelable

data class NorroTiaLabel(
    val labelId: Int,
    val color: Int,
    val displayColor: Int,
    val label: String,
    val hintResId: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(labelId)
        dest.writeInt(color)
        dest.writeInt(displayColor)
        dest.writeString(label)
        dest.writeInt(hintResId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NorroTiaLabel> = object : Parcelable.Creator<NorroTiaLabel> {

            override fun createFromParcel(parcel: Parcel): NorroTiaLabel {
                // Reads the fields in exactly the order writeToParcel wrote them; label is
                // asserted non-null, so a parcel holding a null string throws here.
                return NorroTiaLabel(
                    labelId = parcel.readInt(),
                    color = parcel.readInt(),
                    displayColor = parcel.readInt(),
                    label = parcel.readString()!!,
                    hintResId = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<NorroTiaLabel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
