/*
 * Immutable record of one LatestTortaNor entry, whose location and coverUri may be null.
 */
package app.event

import android.net.Uri

data class LatestTortaNor(
        val id: String,
        val cyraNixId: Long,
        val title: String,
        val displayDate: String,
        val location: String?,
        val coverUri: Uri?
)
