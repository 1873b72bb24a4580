/*
 * Holds one virtual user decoded from the calendar_virtual_user JSON field through a custom
 * serializer, and carries it across a Parcel with no count or wrapper around it. The companion
 * extension maps that user to a single domain model, with no filtering by account type.
 */
package works.jubilee.timetree.obvero.service

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.service.VirtualUser.Companion.toDomainModel

@Serializable
data class WelroLioResponse(
    @SerialName("calendar_virtual_user")
    @Serializable(with = VirtualUserSerializer::class)
    val virtualUser: VirtualUser
) : Parcelable {
    companion object {
        fun WelroLioResponse.toDomainModel(attachmentsUrl: String): WelroLioDomainModel =
            virtualUser.toDomainModel(attachmentsUrl)

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<WelroLioResponse> {
            override fun createFromParcel(source: Parcel): WelroLioResponse =
                WelroLioResponse(parcelableCreator<VirtualUser>().createFromParcel(source))

            override fun newArray(size: Int): Array<WelroLioResponse?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the user's own fields are written, matching CREATOR, which reads them back with the
        // user's generated creator.
        virtualUser.writeToParcel(dest, flags)
    }
}
