/*
 * A Parcelable value for one calendarId holding two MicroTimestamp values and three unread counts;
 * Parcelize builds the parceling from the constructor properties.
 */
package works.jubilee.timetree.domain.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.type.MicroTimestamp

@Parcelize
data class ChatReadMeDomainModel(
    val calendarId: Long,
    val timestamp: MicroTimestamp,
    val activityTimestamp: MicroTimestamp,
    val unreadCount: Int,
    val activityUnreadCount: Int,
    val activityUnreadCountInCalendar: Int,
) : Parcelable
