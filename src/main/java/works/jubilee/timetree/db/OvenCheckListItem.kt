/*
 * Holds one check list entry that can be parcelled. checked starts out equal to done unless it is
 * given, and each item gets a random UUID by default. The parcel round trip keeps that UUID, so
 * the item's identity survives.
 */
package works.jubilee.timetree.db

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

@SuppressLint("ImmutableDataClassRule")
data class OvenCheckListItem @JvmOverloads constructor(
    var title: String,
    var done: Boolean = false,
    var checked: Boolean = done,
    val uuid: String = UUID.randomUUID().toString(),
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<OvenCheckListItem> = OvenCheckListItemCreator()
    }

    /**
     * True only for an empty title with both flags false; an empty title with done set to true is
     * not empty.
     */
    val isEmpty: Boolean
        get() = title.isEmpty() && !checked && !done

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Booleans go into the parcel as 1 or 0, and the creator treats any non-zero int as true.
        // The order is title, done, checked, uuid.
        dest.writeInt(if (done) 1 else 0)
        dest.writeInt(if (checked) 1 else 0)
        dest.writeString(uuid)
    }


    internal class OvenCheckListItemCreator : Parcelable.Creator<OvenCheckListItem> {
        override fun createFromParcel(parcel: Parcel): OvenCheckListItem =
            OvenCheckListItem(
                title = parcel.readString()!!,
                done = (parcel.readInt() != 0),
                checked = (parcel.readInt() != 0),
                uuid = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<OvenCheckListItem?> = arrayOfNulls(size)
    }
}
