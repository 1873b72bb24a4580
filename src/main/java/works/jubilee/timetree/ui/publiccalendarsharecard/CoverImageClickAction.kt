/*
 * Binds coverImageUri, which may be null, into a no-argument action that calls onCoverImageClick.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri

internal fun CoverImageClickAction(
  onCoverImageClick: (Uri?) -> Unit,
  coverImageUri: Uri?,
): () -> Unit = { onCoverImageClick(coverImageUri) }
