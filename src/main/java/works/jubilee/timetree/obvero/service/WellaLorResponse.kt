/*
 * Holds the virtual users decoded from the calendar_virtual_users JSON field through a custom list
 * serializer, and carries them across a Parcel. The Parcel form is an Int count followed by each
 * user's own parcel form, so writeToParcel and CREATOR must keep the same order. The companion
 * extension turns the response into domain models.
 */
package works.jubilee.timetree.obvero.service

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.service.VirtualUser.Companion.toDomainModel

@Serializable
data class WellaLorResponse(
    @SerialName("calendar_virtual_users")
    @Serializable(with = VirtualUserListSerializer::class)
    val virtualUsers: List<VirtualUser>
) : Parcelable {
    companion object {
        fun WellaLorResponse.toDomainModel(attachmentsUrl: String): List<WelroLioDomainModel> =
            virtualUsers.filterNot {
                // Users with the Unsupported account type are dropped before mapping, so three
                // users with one Unsupported yield two models.
                it.accountType == AccountType.Unsupported
            }.map {
                it.toDomainModel(attachmentsUrl)
            }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<WellaLorResponse> {
            override fun createFromParcel(source: Parcel): WellaLorResponse {
                // Reads the count that writeToParcel writes first, and uses it as the list
                // capacity and the loop bound.
                val size = source.readInt()
                val list = ArrayList<VirtualUser>(size)
                for (i in 0 until size) {
                    list.add(parcelableCreator<VirtualUser>().createFromParcel(source))
                }
                return WellaLorResponse(list)
            }

            override fun newArray(size: Int): Array<WellaLorResponse?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(virtualUsers.size)
        for (user in virtualUsers) {
            user.writeToParcel(dest, flags)
        }
    }
}
