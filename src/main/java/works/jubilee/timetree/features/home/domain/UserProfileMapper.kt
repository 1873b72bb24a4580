/*
 * Maps a real calendar user to a popup user; the icon is the profile image's thumbnail URL, or
 * null without one.
 */
package works.jubilee.timetree.features.home.domain

import works.jubilee.timetree.app.composables.NotificationPopupUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal fun CalendarUserDomainModel.RealUser.toUserProfile(): NotificationPopupUser = NotificationPopupUser(
    id = id,
    name = name,
    iconUri = profileIconImageUri?.getThumbnailUrl()
)
