package works.jubilee.timetree.di.data.chat

import android.content.Context
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.data.app.chat.model.entity.AppChatCalendarUser
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.util.GlideImageUtils
import works.jubilee.timetree.attendee.authorType
import works.jubilee.timetree.attendee.displayName

// Only image badges with a non-empty value have a URL.
private fun CalendarUser.getBadgeImageUrl(): String? =
    when (badgeTypeId) {
        // Compared with the enum ordinal, so reordering IconType changes which users get an image
        // URL.
        IconType.IMAGE.ordinal -> {
            badge?.takeIf { it.isNotEmpty() }?.let { GlideImageUtils.getImageUrl(badge, true) }
        }
        else -> null
    }

/**
 * imageUri is null for non-image badges and for empty badge values.
 */
internal fun CalendarUser.toAppChatCalendarUser(context: Context): AppChatCalendarUser =
    AppChatCalendarUser(
        id = id,
        type = authorType.value,
        calendarId = calendarId,
        name = displayName(context),
        imageUri = getBadgeImageUrl()
    )
