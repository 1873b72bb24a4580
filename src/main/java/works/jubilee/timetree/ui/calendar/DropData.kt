/*
 * Packs a calendar drop target's date and rectangle into an Android Parcel; writeToParcel stores
 * the date as a Serializable and then the Rect, and DropDataCreator reads them back in that same
 * order.
 */
package works.jubilee.timetree.ui.calendar

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate as LocalDate2
data class DropData(
    val targetDate: LocalDate2,
    val rect: Rect
) : Parcelable {
    companion object {
        /**
         * Exposes CREATOR as a static field, where Android looks it up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DropData> = DropDataCreator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(targetDate)
        dest.writeParcelable(rect, flags)
    }

    class DropDataCreator : Parcelable.Creator<DropData> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(source: Parcel): DropData {
            return DropData(
                source.readSerializable() as LocalDate2,
                source.readParcelable(DropData::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<DropData?> {
            return arrayOfNulls(size)
        }
    }
}
