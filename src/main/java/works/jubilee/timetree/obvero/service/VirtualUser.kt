package works.jubilee.timetree.obvero.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioProperties
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.obvero.domain.WelroLioType
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.core.net.serializers.UuidSerializer
import java.util.UUID

/**
 * LongAsStringSerializer means an id sent as "42" decodes to 42L, and extraProperties becomes
 * empty when the payload leaves it out.
 */
@Serializable
@Parcelize
data class VirtualUser(
    @Serializable(with = LongAsStringSerializer::class)
    val id: Long,
    @SerialName(value = "calendar_id")
    val calendarId: Long,
    @Serializable(UuidSerializer::class)
    val uuid: UUID,
    @SerialName(value = "badge")
    val objectKey: String?,
    @Serializable(with = AccountTypeSerializer::class)
    @SerialName(value = "account_type")
    val accountType: AccountType,
    val extraProperties: Map<String, String>? = emptyMap(),
) : Parcelable {

    /**
     * Extra properties with unknown request names are skipped; the known ones are applied to the model.
     * The model is returned unchanged when there are no extra properties.
     */
    private fun WelroLioDomainModel.applyExtraProperties(virtualUser: VirtualUser): WelroLioDomainModel {
        // Only a null map returns the model unchanged, while an empty map still passes through
        // fillWithProperties.
        return virtualUser.extraProperties?.filterKeys {
            WelroLioProperty.MAP_BY_REQUEST_NAME.containsKey(it)
        }?.mapKeys {
            // Cannot throw, since the filter above kept only keys found in MAP_BY_REQUEST_NAME.
            requireNotNull(WelroLioProperty.MAP_BY_REQUEST_NAME[it.key])
        }?.toMutableMap()?.let { map ->
            WelroLioProperties(map)
        }?.let {
            // Brings the WelroLioProperties companion into scope so fillWithProperties resolves
            // against this model.
            with(WelroLioProperties) { fillWithProperties(it) }
        } ?: this
    }

    companion object {

        fun VirtualUser.toDomainModel(attachmentsUrl: String): WelroLioDomainModel {
            // Any account type missing from TO_VM_MAP becomes Other.
            val memberType = AccountType.TO_VM_MAP[accountType] ?: WelroLioType.Other
            return WelroLioDomainModel(
                id = this.id,
                calendarId = this.calendarId,
                type = memberType,
                uuid = this.uuid,
                profilePicture = ImageUri.fromObjectKey(attachmentsUrl, this.objectKey)
            ).applyExtraProperties(this)
        }
    }
}
