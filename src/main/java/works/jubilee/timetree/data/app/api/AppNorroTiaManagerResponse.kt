/*
 * Decodes one JSON object of identifiers, profile fields and timestamps, mapping the snake_case
 * keys onto these properties through @SerialName.
 */
package works.jubilee.timetree.data.app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property declares a default value, and only the nullable properties can hold null.
 */
@Serializable
data class AppNorroTiaManagerResponse(
    val id: Long,
    val uuid: String,
    val type: Int,
    val name: String?,
    @SerialName("badge_type")
    val badgeType: Int,
    val badge: String?,
    val birthday: Long?,
    @SerialName("shows_birthday")
    val showBirthday: Boolean,
    @SerialName("one_word")
    val oneWord: String?,
    @SerialName("deactivated_at")
    val deactivatedAt: Long?,
    @SerialName("updated_at")
    val updatedAt: Long,
    @SerialName("created_at")
    val createdAt: Long,
)
