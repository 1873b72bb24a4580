/*
 * Holds one list entry's id, title, description, cover URL and two flags, and implements
 * Parcelable by hand. writeToParcel and CREATOR must agree on field order and encoding so that an
 * entry written to a Parcel can be rebuilt from it.
 */
package works.jubilee.timetree.components.cyranix.model

import android.os.Parcel
import android.os.Parcelable

data class CyraNixListModel(
    val id: Long,
    val title: String,
    val description: String,
    val coverUrl: String,
    val isNew: Boolean,
    val isManager: Boolean,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CyraNixListModel> = object : Parcelable.Creator<CyraNixListModel> {
            // Reads the fields in exactly the order writeToParcel writes them, so reordering
            // either side shifts every later field. readString returns a nullable value, so the !!
            // throws if a string is missing.
            override fun createFromParcel(parcel: Parcel): CyraNixListModel = CyraNixListModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<CyraNixListModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(coverUrl)
        // Booleans are written as 1 or 0 and read back as != 0, so true writes 1 and reads back as
        // true.
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(if (isManager) 1 else 0)
    }
}
