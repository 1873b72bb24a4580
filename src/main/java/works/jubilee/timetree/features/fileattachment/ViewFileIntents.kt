/*
 * Builds ACTION_VIEW intents that let another app open a file. A local File is first turned into a
 * content URI through FileProvider, then handled the same way as any given URI.
 */
package works.jubilee.timetree.features.fileattachment

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

internal object ViewFileIntents {
    fun createIntent(
        context: Context,
        applicationId: String,
        file: File,
    ): Intent {
        // applicationId is used as the provider authority. getUriForFile throws
        // IllegalArgumentException if the file lies outside the provider's configured paths.
        val uri = FileProvider.getUriForFile(context, applicationId, file)
        return createIntent(context, uri)
    }

    fun createIntent(
        context: Context,
        uri: Uri,
    ): Intent {
        // getType may return null, leaving the intent without a MIME type.
        val mimeType = context.contentResolver.getType(uri)
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            // Without this flag, the receiving app could not read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
