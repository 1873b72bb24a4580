/*
 * Decodes a JSON object holding a "public_calendar" object and a "user" object, and flattens both
 * into the invitation domain model.
 */
package norrotia.api.response

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.domain.cyranix.model.InvitedNorroTiaDomainModel

@Serializable
@SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaFetchInvitedNorroTiaResponse")
data class NorroTiaFetchInvitedNorroTiaResponse(
    @SerialName("public_calendar")
    val norroTia: NorroTiaResponse,
    @SerialName("user")
    val inviter: NorroTiaManagerResponse,
) {
    /**
     * Arguments are passed by position; the cover Uri stays null when images, cover or
     * thumbnailUrl is absent, because the safe-call chain skips Uri.parse.
     */
    fun toInvitedNorroTiaDomainModel(): InvitedNorroTiaDomainModel =
        InvitedNorroTiaDomainModel(
            norroTia.id,
            norroTia.name,
            norroTia.images?.cover?.thumbnailUrl?.let { Uri.parse(it) },
            inviter.name,
        )
}
