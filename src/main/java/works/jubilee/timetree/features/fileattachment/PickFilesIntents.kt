/*
 * Builds a file picker request and reads back the files the user chose. createIntent asks
 * ACTION_GET_CONTENT for any type, narrowed by EXTRA_MIME_TYPES to the MIME types of every given
 * type. parseResult turns an OK result into a list of URIs.
 */
package works.jubilee.timetree.features.fileattachment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult

object PickFilesIntents {
    fun createIntent(
        multiple: Boolean,
        fileTypes: Array<FileAttachmentType>,
    ) = Intent(Intent.ACTION_GET_CONTENT).apply {
        setType("*/*")
        putExtra(
            Intent.EXTRA_MIME_TYPES,
            fileTypes.fold(arrayListOf<String>()) { acc, mimeType ->
                acc += mimeType.mimeTypes
                // Types are appended in order and duplicates are kept.
                acc
            }.toTypedArray(),
        )
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
    }

    fun ActivityResult.parseResult(): List<Uri> =
        if (resultCode == Activity.RESULT_OK && data != null) {
            buildList {
                requireNotNull(data).let {
                    // A multiple selection arrives as clipData with one item per file. A single
                    // pick comes only in data, and a missing URI there throws.
                    if (it.clipData == null) {
                        val uri = requireNotNull(it.data)
                        add(uri)
                    } else {
                        val clipData = requireNotNull(it.clipData)
                        repeat(clipData.itemCount) { i ->
                            val uri = clipData.getItemAt(i).uri!!
                            add(uri)
                        }
                    }
                }
            }
        } else {
            // A cancelled picker or an OK result without data yields an empty list.
            emptyList<Uri>()
        }
}
