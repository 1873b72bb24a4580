/*
 * Per-calendar user record with an activity flag, optional icon URI and last-access text.
 */
package app.model

import android.net.Uri

data class FootprintUser(
    val calendarId: Long,
    val id: Long,
    val name: String,
    val iconUrl: Uri?,
    val isActive: Boolean,
    val lastAccessedAtText: String?,
)
