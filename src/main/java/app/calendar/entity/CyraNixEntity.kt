/*
 * Immutable record of a named entity: profile text, cover images, an alias code, optional contact
 * and social links, badge flags, a status, a role, timestamps and a subscription count. The nested
 * enums turn stored ids back into values and never throw on an unknown id. The three derived flags
 * read status and role.
 */
package app.calendar.entity

data class CyraNixEntity(
    val id: Long,
    val name: String,

    val overview: String?,
    val category: String?,

    val cover: String?,
    val coverThumbnail: String?,
    val aliasCode: String,

    val status: Status,
    val role: Role,

    val contactEmail: String?,
    val web: String?,
    val twitter: String?,
    val facebook: String?,
    val instagram: String?,
    val youtube: String?,
    val line: String?,
    val tiktok: String?,

    val badge: Boolean,
    val latestEventsBadge: Boolean,

    val lastPostedAt: Long,
    val url: String,

    val updatedAt: Long,
    val createdAt: Long?,

    val subscriptionCount: Long
) {
    enum class Status(val id: Int) {
        Disabled(0), Valid(1);

        companion object {
            fun fromId(id: Int): Status {
                // An unmatched id, such as 5, gives Disabled, so unknown states count as disabled.
                return entries.firstOrNull { it.id == id } ?: Disabled
            }
        }
    }

    enum class Role(val id: String) {
        Unknown("unknown"),
        None("none"),
        /**
         * The stored id differs from the constant name, so fromId("subscriber") returns Follower
         * and fromId("follower") returns Unknown.
         */
        Follower("subscriber"),
        Manager("manager");

        companion object {
            fun fromId(id: String): Role {
                // Matching is exact and case-sensitive; any other string gives Unknown.
                return entries.firstOrNull { it.id == id } ?: Unknown
            }
        }
    }

    val isDisabled: Boolean get() = status == Status.Disabled
    val isFollower: Boolean get() = role == Role.Follower
    val isManager: Boolean get() = role == Role.Manager
}
