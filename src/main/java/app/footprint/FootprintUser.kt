/*
 * Holds one user's display data tied to a calendar id.
 */
package app.footprint

import android.net.Uri

data class FootprintUser(
    val calendarId: Long,
    val id: Long,
    val name: String,
    val iconUrl: Uri?,
    val isActive: Boolean,
    val lastAccessedAtText: String?,
)
