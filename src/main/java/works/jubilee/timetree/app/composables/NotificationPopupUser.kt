/*
 * Holds a popup user's id, name and optional icon URI.
 */
package works.jubilee.timetree.app.composables

import android.net.Uri

data class NotificationPopupUser(val id: Long, val name: String, val iconUri: Uri?)
