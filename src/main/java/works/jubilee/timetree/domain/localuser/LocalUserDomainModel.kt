/*
 * Represents the local user and parcels it field by field. retentionDays is worked out from the
 * clock on each access and is never stored. The nullable birthday is written as an int presence
 * flag followed by the long, and createFromParcel reads the flag to decide whether a long follows.
 */
package works.jubilee.timetree.domain.localuser

import android.os.Parcel
import android.os.Parcelable
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import works.jubilee.timetree.core.image.ImageUri

data class LocalUserDomainModel(
    val id: Long,
    val createdAt: Long,
    val profileImageUri: ImageUri?,
    val profileName: String,
    val birthday: Long? = null,
) : Parcelable {
    val retentionDays: Long
        get() {
            val now = System.currentTimeMillis()
            // Integer division truncates. For example, a createdAt 36 hours ago gives 129,600,000
            // / 86,400,000 = 1. A future createdAt gives a negative result.
            return (now - createdAt) / MILLIS_IN_DAY
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(createdAt)
        dest.writeParcelable(profileImageUri, flags)
        dest.writeString(profileName)
        // writeLong cannot take null, so the flag is 0 when birthday is absent and 1 when the
        // value follows.
        if (birthday == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(birthday)
        }
    }

    companion object {
        val DummyUser = LocalUserDomainModel(
            id = 0,
            createdAt = 0,
            profileImageUri = null,
            profileName = "",
            birthday = null,
        )

        /**
         * Works out to 86,400,000, the divisor used by retentionDays.
         */
        val MILLIS_IN_DAY = 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds

        @JvmField
        val CREATOR: Parcelable.Creator<LocalUserDomainModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<LocalUserDomainModel> {
        /**
         * Reads in writeToParcel's order. The flag int must be read before the optional long, or
         * the reads would fall out of step.
         */
        override fun createFromParcel(parcel: Parcel) = LocalUserDomainModel(
            id = parcel.readLong(),
            createdAt = parcel.readLong(),
            profileImageUri = parcel.readParcelable(LocalUserDomainModel::class.java.classLoader),
            profileName = parcel.readString()!!,
            birthday = if (parcel.readInt() == 0) null else parcel.readLong(),
        )

        override fun newArray(size: Int): Array<LocalUserDomainModel?> = arrayOfNulls(size)
    }
}
