/*
 * Builds a system content-picker request limited to the given file types. parseResult turns the
 * returned activity result into the list of chosen URIs, whether the user picked one item or
 * several.
 */
package works.jubilee.timetree.features.fileattachment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult

internal object GetContentIntents {
    fun createIntent(
        multiple: Boolean,
        fileTypes: Array<SupportedFileType>,
    ): Intent {
        val intent =
            Intent(Intent.ACTION_GET_CONTENT).apply {
                setType("*/*")
                val types = ArrayList<String>()
                for (fileType in fileTypes) {
                    // The MIME types of all types are merged, so a MIME type shared by two types
                    // appears twice.
                    types.addAll(fileType.mimeTypes)
                }
                putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
            }
        return intent
    }

    fun ActivityResult.parseResult(): List<Uri> {
        return if (resultCode == Activity.RESULT_OK && data != null) {
            val activityResultData = requireNotNull(data)
            buildList {
                // A multi-pick result carries clipData. A single pick has only data, which
                // requireNotNull expects to be present.
                if (activityResultData.clipData == null) {
                    add(requireNotNull(activityResultData.data))
                } else {
                    val clipData = requireNotNull(activityResultData.clipData)
                    for (index in 0 until clipData.itemCount) {
                        // This throws if a clip item carries no URI.
                        add(clipData.getItemAt(index).uri!!)
                    }
                }
            }
        } else {
            // A cancelled result or a result with no data yields an empty list.
            listOf()
        }
    }
}
