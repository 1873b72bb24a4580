/*
 * Describes an invitation by its id, its name, an optional cover Uri and an optional inviter name.
 * It parcels these fields in a fixed order, and ParcelCreator reads them back in that order.
 */
package works.jubilee.timetree.domain.cyranix.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class InvitedNorroTiaDomainModel(
    val id: Long,
    val name: String,
    val coverImageUri: Uri?,
    val inviterName: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        // Uri is itself Parcelable, and writeParcelable writes a null marker when coverImageUri is
        // null.
        dest.writeParcelable(coverImageUri, flags)
        dest.writeString(inviterName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvitedNorroTiaDomainModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<InvitedNorroTiaDomainModel> {
        override fun createFromParcel(parcel: Parcel) = InvitedNorroTiaDomainModel(
            id = parcel.readLong(),
            name = parcel.readString()!!,
            coverImageUri = parcel.readParcelable(InvitedNorroTiaDomainModel::class.java.classLoader),
            inviterName = parcel.readString()
        )

        override fun newArray(size: Int): Array<InvitedNorroTiaDomainModel?> = arrayOfNulls(size)
    }
}
