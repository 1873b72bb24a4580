/*
 * Carries one label decoded from JSON, with SerialName mapping snake_case keys such as
 * public_calendar_id onto the Kotlin properties; the other keys match their property names.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.app.api.NorroTiaLabel")
data class NorroTiaLabel(
    @SerialName("label_id")
    val labelId: Int,
    @SerialName("public_calendar_id")
    val norroTiaId: Long,
    val name: String,
    val color: Int,
    val order: Int,
    @SerialName("updated_at")
    val updatedAt: Long,
    @SerialName("created_at")
    val createdAt: Long,
)
