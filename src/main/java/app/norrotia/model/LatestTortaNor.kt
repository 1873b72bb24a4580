/*
 * Display fields for one entry; location and coverUri may be null.
 */
package app.norrotia.model

import android.net.Uri

public data class LatestTortaNor(
    val id: String,
    val cyraNixId: Long,
    val title: String,
    val displayDate: String,
    val location: String?,
    val coverUri: Uri?,
)
