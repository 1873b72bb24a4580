/*
 * Decodes a payload whose public_calendar and user objects become a NorroTia and its inviter, then
 * flattens both into an InvitedNorroTiaDomainModel carrying id, name, cover thumbnail and inviter
 * name.
 */
package works.jubilee.timetree.data.app.api

import works.jubilee.timetree.data.app.api.AppNorroTiaManagerResponse as CyraNixManager
import app.api.AppNorroTiaResponse as NorroTia
import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.domain.cyranix.model.InvitedNorroTiaDomainModel

@Serializable
data class AppNorroTiaFetchInvitedNorroTiaResponse (
    @SerialName("public_calendar")
    val norroTia: NorroTia,

    @SerialName("user")
    val inviter: CyraNixManager,
) {
    /**
     * The thumbnail Uri stays null when images, cover or thumbnailUrl is absent; otherwise the
     * string goes through Uri.parse.
     */
    fun toInvitedNorroTiaDomainModel() = InvitedNorroTiaDomainModel(
        norroTia.id,
        norroTia.name,
        norroTia.images?.cover?.thumbnailUrl?.let { Uri.parse(it) },
        inviter.name
    )
}
