/*
 * Moves a category's id and name through a Parcel as two strings, written and read in the same
 * order.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.os.Parcel
import android.os.Parcelable

data class CyraNixCategory(
    val id: String,
    val name: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CyraNixCategory> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<CyraNixCategory> {
        /**
         * Both properties are non-null, so a null string read from the parcel throws through !!.
         */
        override fun createFromParcel(parcel: Parcel) = CyraNixCategory(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<CyraNixCategory?> = arrayOfNulls(size)
    }
}
