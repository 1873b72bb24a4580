/*
 * Holds one calendar's unread chat count, plus a display cap constant.
 */
package works.jubilee.timetree.data.newbadgemanager

data class ChatBadgeValues(
    val calendarId: Long,
    val unreadCount: Int,
) {
    companion object {
        const val MAX_DISPLAY_BADGE_COUNT = 99
    }
}
