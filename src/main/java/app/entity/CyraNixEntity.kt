/*
 * Holds one calendar record as an immutable data class, with nested enums that turn raw status and
 * role ids into typed values. Each companion fromId scans the entries in declaration order and
 * falls back to a default instead of throwing, so an unmatched id still yields a value. The
 * isDisabled, isFollower and isManager properties are computed on every read from status and role
 * alone, so they stay in step with instances made by copy(). Equality and hashing use every
 * constructor field, timestamps included.
 */
package app.entity

/**
 * 表示官方日历的数据类
 *
 * 该数据类用于表示官方日历的详细信息，包括日历的基本信息、状态、角色以及相关链接等。
 * 它提供了一些辅助方法来判断日历的状态和用户的角色。
 */
data class CyraNixEntity(
    /**
     * 日历的唯一标识符
     */
    val id: Long,

    /**
     * 日历的名称
     */
    val name: String,

    /**
     * 日历的简介，可为null
     */
    val overview: String?,

    /**
     * 日历的分类，可为null
     */
    val category: String?,

    /**
     * 日历的封面图片，可为null
     */
    val cover: String?,

    /**
     * 日历封面的缩略图，可为null
     */
    val coverThumbnail: String?,

    /**
     * 日历的别名代码
     */
    val aliasCode: String,

    /**
     * 日历的状态，使用[CalendarStatus]枚举类表示
     */
    val status: CalendarStatus,

    /**
     * 用户在该日历中的角色，使用[MemberRole]枚举类表示
     */
    val role: MemberRole,

    /**
     * 日历的联系邮箱，可为null
     */
    val contactEmail: String?,

    /**
     * 日历的网站，可为null
     */
    val web: String?,

    /**
     * 日历的Twitter信息，可为null
     */
    val twitter: String?,

    /**
     * 日历的Facebook信息，可为null
     */
    val facebook: String?,

    /**
     * 日历的Instagram信息，可为null
     */
    val instagram: String?,

    /**
     * 日历的YouTube信息，可为null
     */
    val youtube: String?,

    /**
     * 日历的Line信息，可为null
     */
    val line: String?,

    /**
     * 日历的TikTok信息，可为null
     */
    val tiktok: String?,

    /**
     * 是否显示徽章
     */
    val badge: Boolean,

    /**
     * 是否显示最新事件徽章
     */
    val latestEventsBadge: Boolean,

    /**
     * 日历最后一次发布事件的时间戳
     */
    val lastPostedAt: Long,

    /**
     * 日历的URL
     */
    val url: String,

    /**
     * 日历最后一次更新的时间戳
     */
    val updatedAt: Long,

    /**
     * 日历的创建时间
     */
    val createdAt: Long?,

    /**
     * 日历的订阅数量
     */
    val subscriptionCount: Long,
) {

    /**
     * 日历状态的枚举类，表示日历的不同状态
     *
     * 定义了日历的几种状态，包括已禁用和有效状态。每个状态都有一个唯一的ID。
     * 该枚举类还提供了一个伴生对象来方便地通过ID获取对应的状态。
     */
    enum class CalendarStatus(val id: Int) {
        /**
         * Ids other than 0 and 1 are not rejected: fromId(2) finds no match and returns Disabled,
         * so an unrecognized status makes isDisabled true. Adding or reordering entries does not
         * change lookups, since matching is by id rather than ordinal.
         */
        Disabled(0), Valid(1);

        /**
         * 伴生对象，用于通过ID获取对应的[CalendarStatus]
         *
         * 提供了一个方法，可以通过状态的ID获取对应的[CalendarStatus]枚举项。
         */
        companion object {
            /**
             * 根据ID获取对应的[CalendarStatus]，如果找不到对应的ID，则返回默认值
             *
             * @param id 要查找的状态ID。
             * @return 对应ID的[CalendarStatus]，如果ID没有匹配的状态，则返回[Disabled]。
             */
            fun fromId(id: Int) = entries.firstOrNull { it.id == id } ?: Disabled
        }
    }

    /**
     * 用户角色的枚举类，表示用户在日历中的角色
     *
     * 定义了用户在日历中的不同角色，包括未知、无角色、订阅者和管理员等角色。每个角色都有一个唯一的ID。
     * 该枚举类也提供了一个伴生对象来方便地通过ID获取对应的角色。
     */
    enum class MemberRole(val id: String) {
        /**
         * Matching is an exact, case-sensitive string compare, and Follower's id is "subscriber":
         * fromId("subscriber") gives Follower, while fromId("follower") or fromId("Manager") fall
         * back to Unknown. Both Unknown and None leave isFollower and isManager false.
         */
        Unknown("unknown"), None("none"), Follower("subscriber"), Manager("manager");

        /**
         * 伴生对象，用于通过ID获取对应的[MemberRole]
         *
         * 提供了一个方法，可以通过角色的ID获取对应的[MemberRole]枚举项。
         */
        companion object {
            /**
             * 根据ID获取对应的[MemberRole]，如果找不到对应的ID，则返回默认值
             *
             * @param id 要查找的角色ID。
             * @return 对应ID的[MemberRole]，如果ID没有匹配的角色，则返回[Unknown]。
             */
            fun fromId(id: String) = entries.firstOrNull { it.id == id } ?: Unknown
        }
    }

    /**
     * 判断当前日历是否已禁用
     *
     * 该方法用于判断当前日历的状态是否为“禁用”。
     *
     * @return 如果日历状态为禁用，返回true；否则返回false。
     */
    val isDisabled: Boolean
        get() = status == CalendarStatus.Disabled

    /**
     * 判断当前用户是否是订阅者
     *
     * 该方法用于判断当前用户是否是该日历的订阅者。
     *
     * @return 如果用户角色为订阅者，返回true；否则返回false。
     */
    val isFollower: Boolean
        get() = role == MemberRole.Follower

    /**
     * 判断当前用户是否是管理员
     *
     * 该方法用于判断当前用户是否是该日历的管理员。
     *
     * @return 如果用户角色为管理员，返回true；否则返回false。
     */
    val isManager: Boolean
        get() = role == MemberRole.Manager
}
