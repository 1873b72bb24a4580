/*
 * Holds an immutable record of one user linked to a cyraNixId, with name, badge, optional birthday
 * and timestamps.
 */
package app.entity

/**
 * Equality and copy cover all thirteen constructor fields.
 */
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
