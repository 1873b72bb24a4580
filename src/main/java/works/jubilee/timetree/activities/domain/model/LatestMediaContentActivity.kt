/*
 * Describes one media item (identifiers, URIs, pixel size, location and timestamps) tied to a
 * calendar and optionally to an event, and makes it Parcelable. writeToParcel and createFromParcel
 * must handle the sixteen fields in the same order with matching methods, since a mismatch shifts
 * every later read. Nullable fields go through writers that accept null, and the reader keeps them
 * nullable, while required references are asserted with !!.
 */
package works.jubilee.timetree.activities.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import org.threeten.bp.LocalDateTime
import works.jubilee.timetree.type.LatLngCoordinates

data class LatestMediaContentActivity(
    val id: String,
    val calendarId: Long,
    val uuid: UUID,
    val mediaType: String,
    val mediaId: String?,
    val url: Uri,
    val thumbnailUrl: Uri,
    val width: Int,
    val height: Int,
    val userId: Long,
    val latLngCoordinates: LatLngCoordinates?,
    val eventId: String?,
    val takenAt: LocalDateTime,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime,
    val deactivatedAt: LocalDateTime?
) : Parcelable {
    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeLong(calendarId)
        // UUID is written through Java serialization, so the reader must cast it back to UUID.
        dest.writeSerializable(uuid)
        dest.writeString(mediaType)
        dest.writeString(mediaId)
        // Uri is itself Parcelable, so it is nested with the caller's flags passed through.
        dest.writeParcelable(url, flags)
        dest.writeParcelable(thumbnailUrl, flags)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeLong(userId)
        // writeParcelable records a null value, so a missing location reads back as null.
        dest.writeParcelable(latLngCoordinates, flags)
        dest.writeString(eventId)
        dest.writeSerializable(takenAt)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        // writeSerializable also records null, which is why the reader casts this slot to
        // LocalDateTime? rather than LocalDateTime.
        dest.writeSerializable(deactivatedAt)
    }

    companion object CREATOR : Parcelable.Creator<LatestMediaContentActivity> {
        override fun createFromParcel(parcel: Parcel): LatestMediaContentActivity {
            return LatestMediaContentActivity(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readSerializable() as UUID,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable<Uri>(LatestMediaContentActivity::class.java.classLoader)!!,
                parcel.readParcelable<Uri>(LatestMediaContentActivity::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readParcelable(LatestMediaContentActivity::class.java.classLoader),
                parcel.readString(),
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime?,
            )
        }

        /**
         * Parcel calls this when reading arrays of this type and fills the null slots afterwards.
         */
        override fun newArray(size: Int): Array<LatestMediaContentActivity?> {
            return arrayOfNulls(size)
        }
    }
}
