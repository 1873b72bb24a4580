package works.jubilee.timetree.photopicker.usecase

import android.net.Uri
import org.threeten.bp.LocalDateTime

/**
 * A device image as the custom photo picker pages it: its content URI and when it was added, in
 * local time.
 */
data class LocalMediaItemModel(
    val contentUri: Uri,
    val dateAdded: LocalDateTime,
)
