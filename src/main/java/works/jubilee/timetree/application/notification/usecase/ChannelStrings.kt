/*
 * Renders notification channel groups and channels as one-line strings of id, name and, for
 * channels, group.
 */
package works.jubilee.timetree.application.notification.usecase

import android.app.NotificationChannel
import android.app.NotificationChannelGroup

fun NotificationChannelGroup.toShortString(): String {
    return "ChannelGroup(id: $id | name: $name)"
}

fun NotificationChannel.toShortString(): String {
    return "Channel(id: $id | name: $name | group: $group)"
}
