/*
 * Maps integer push event ids, grouped in hundreds by kind, to enum constants, and resolves an
 * incoming id back to its constant.
 */
package works.jubilee.timetree.application.push

enum class PushEventType(val id: Int) {
    NOTIFICATION(100),

    EVENT_CREATE(200),
    EVENT_EDIT(201),
    EVENT_DELETE(202),
    PUBLIC_EVENT_EDIT(203),
    PUBLIC_EVENT_DELETE(204),
    CHECK_EVENT_REQUEST(205),

    ACTIVITY_CREATE(300),
    CALENDAR_JOIN(301),
    CALENDAR_LEAVE(302),
    ACTIVITY_UPDATE(303),
    PUBLIC_CALENDAR_NEW_EVENT(306),
    CALENDAR_SUMMARY(307),
    VIRTUAL_MEMBER_UPDATE(309),
    REACTION_CREATE(310),

    PUBLIC_CALENDAR_EDIT(500),
    PUBLIC_CALENDAR_EVENT_CREATE(501),
    PUBLIC_CALENDAR_EVENT_EDIT(502),
    PUBLIC_CALENDAR_EVENT_DELETE(503),
    PUBLIC_CALENDAR_MEMBER_ADD(504),
    PUBLIC_CALENDAR_MEMBER_KICKED(505),
    PUBLIC_CALENDAR_DELETE(506),
    PUBLIC_CALENDAR_LUCKY_NUMBER(507),

    CHAT_COMMENT(700),
    CHAT_READ_OTHER(701),
    CHAT_COMMENT_UPDATE(702),

    GIFT_RECEIVE(800),
    GIFT_REPLY(801),
    GIFT_SEND(802),

    FACEBOOK_NOTICE(1000),

    /**
     * Fallback for ids with no constant of their own.
     */
    UNKNOWN(-1);

    companion object {
        /**
         * Scans the constants in declaration order on each call and returns the one whose id
         * matches; an unlisted id such as 304 yields UNKNOWN.
         */
        fun get(id: Int) = values().firstOrNull { it.id == id } ?: UNKNOWN
    }
}
