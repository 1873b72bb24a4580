package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The fixed serial name survives moving or renaming this class. No JSON property has a default, so
 * default Json needs every key present, null or not.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaManagerResponse")
data class NorroTiaManagerResponse(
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
	@Transient
	val badgeImageUrl: String = "",
)
