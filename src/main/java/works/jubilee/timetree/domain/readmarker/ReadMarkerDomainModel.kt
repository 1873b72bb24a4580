package works.jubilee.timetree.domain.readmarker

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import works.jubilee.timetree.type.MicroTimestamp

/**
 * Parcelable is written by hand, so the read order in CREATOR and the write order in writeToParcel
 * must match field for field. Adding a field means changing both.
 */
data class ReadMarkerDomainModel(
    val calendarId: Long,
    val activityTimestamp: MicroTimestamp,
    val latestActivityUpdatedAt: MicroTimestamp?,
    val latestReactionCreatedAt: MicroTimestamp?,
    val calendarUnreadCount: Int,
    val calendarUpdatedUserIds: List<Long>,
    val mediaContentUnreadCount: Int,
    val chatTimestamp: MicroTimestamp,
) : Parcelable {
    /**
     * Derived from the fields and never parcelled, so it is recomputed on construction. A null
     * latestActivityUpdatedAt gives false. It is true only when latestActivityUpdatedAt is
     * strictly after activityTimestamp.
     */
    @IgnoredOnParcel
    val hasUnreadActivity: Boolean =
        latestActivityUpdatedAt != null && latestActivityUpdatedAt > activityTimestamp

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadMarkerDomainModel> =
            object : Parcelable.Creator<ReadMarkerDomainModel> {
                // Non-null timestamps are asserted with !!, so a parcel missing one fails here.
                override fun createFromParcel(source: Parcel): ReadMarkerDomainModel = ReadMarkerDomainModel(
                    calendarId = source.readLong(),
                    activityTimestamp = source.readParcelable<MicroTimestamp>(ReadMarkerDomainModel::class.java.classLoader)!!,
                    latestActivityUpdatedAt = source.readParcelable<MicroTimestamp>(ReadMarkerDomainModel::class.java.classLoader),
                    latestReactionCreatedAt = source.readParcelable<MicroTimestamp>(ReadMarkerDomainModel::class.java.classLoader),
                    calendarUnreadCount = source.readInt(),
                    calendarUpdatedUserIds = List(source.readInt()) { source.readLong() },
                    mediaContentUnreadCount = source.readInt(),
                    chatTimestamp = source.readParcelable<MicroTimestamp>(ReadMarkerDomainModel::class.java.classLoader)!!,
                )

                override fun newArray(size: Int): Array<ReadMarkerDomainModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(calendarId)
        dest.writeParcelable(activityTimestamp, flags)
        dest.writeParcelable(latestActivityUpdatedAt, flags)
        dest.writeParcelable(latestReactionCreatedAt, flags)
        dest.writeInt(calendarUnreadCount)
        dest.writeInt(calendarUpdatedUserIds.size)
        for (id in calendarUpdatedUserIds) dest.writeLong(id)
        dest.writeInt(mediaContentUnreadCount)
        dest.writeParcelable(chatTimestamp, flags)
    }
}
