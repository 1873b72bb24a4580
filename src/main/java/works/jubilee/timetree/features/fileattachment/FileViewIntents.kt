/*
 * Builds a view intent that lets another app open a file. The File overload turns the file into a
 * content URI through the FileProvider under applicationId. The Uri overload attaches the
 * resolver's MIME type and grants read access to the receiver.
 */
package works.jubilee.timetree.features.fileattachment

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object FileViewIntents {
    fun createIntent(
        context: Context,
        applicationId: String,
        file: File,
    ) = createIntent(
        context,
        FileProvider.getUriForFile(context, applicationId, file),
    )

    fun createIntent(
        context: Context,
        uri: Uri,
    ): Intent {
        val mimeType = context.contentResolver.getType(uri)
        return Intent(Intent.ACTION_VIEW)
            .apply {
                setDataAndType(uri, mimeType)
            }
            .apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
    }
}
