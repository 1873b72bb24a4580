/*
 * Immutable record of a manager user, with badge data, an optional birthday with a visibility
 * flag, timestamps and a cyraNixId.
 */
package app.calendar.entity

data class CyraNixManagerEntity(
    val userId: Long,
    val uuid: String,
    val type: Int,
    val name: String,

    val badgeType: Int,
    val badge: String?,

    val birthDay: Long?,
    val showBirthday: Boolean,

    val oneWord: String?,

    val deprecatedAt: Long?,
    val updatedAt: Long,
    val createdAt: Long,
    val cyraNixId: Long,
)
