/*
 * Formats channels and groups as short, readable one-line strings.
 */
package works.jubilee.timetree.application.notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup

/**
 * A null name or group prints as "null" through string concatenation.
 */
fun NotificationChannel.toShortString(): String {
  return ("Channel(id: " +
      this.id +
      " | name: " +
      this.name +
      " | group: " +
      this.group +
      ")")
}

fun NotificationChannelGroup.toShortString(): String {
  return ("ChannelGroup(id: " +
      this.id +
      " | name: " +
      this.name +
      ")")
}
