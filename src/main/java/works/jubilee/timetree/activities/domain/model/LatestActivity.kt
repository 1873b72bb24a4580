/*
 * Holds one activity entry for a calendar event and makes it Parcelable. writeToParcel writes the
 * seven fields in declaration order, and CREATOR.createFromParcel reads them back in that same
 * order, so the two lists must change together.
 */
package works.jubilee.timetree.activities.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.ZonedDateTime

data class LatestActivity(
    val calendarId: Long,
    val eventId: String,
    val activityId: String,
    val userId: Long,
    val description: String,
    val updatedAt: ZonedDateTime,
    val displayTime: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(calendarId)
        dest.writeString(eventId)
        dest.writeString(activityId)
        dest.writeLong(userId)
        dest.writeString(description)
        // ZonedDateTime has no dedicated Parcel writer, so it goes through Java serialization and
        // is cast back on read.
        dest.writeSerializable(updatedAt)
        dest.writeString(displayTime)
    }

    companion object CREATOR : Parcelable.Creator<LatestActivity> {
        override fun createFromParcel(parcel: Parcel): LatestActivity {
            // Each !! throws if a string slot held null or the read order drifted out of step with
            // writeToParcel.
            return LatestActivity(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readString()!!,
            )
        }

        /**
         * Parcel uses this when reading arrays of this type; the slots start null and are filled
         * afterwards.
         */
        override fun newArray(size: Int): Array<LatestActivity?> {
            return arrayOfNulls(size)
        }
    }
}
