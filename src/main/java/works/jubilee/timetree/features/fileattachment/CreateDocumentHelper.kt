/*
 * Lets a fragment save a local file to a place the user picks. createIntent builds an
 * ACTION_CREATE_DOCUMENT request titled with the file's name. The launcher from
 * createActivityResultLauncher copies the file's bytes into the chosen document when the picker
 * returns. The file supplier is called only once a result arrives.
 */
package works.jubilee.timetree.features.fileattachment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileInputStream
import timber.log.Timber

object CreateDocumentHelper {
    private fun saveToUri(
        result: ActivityResult,
        context: Context,
        file: File,
        onFinish: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // A cancelled picker, or a result without a URI, ends silently and calls neither callback.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data ?: return
            try {
                // use closes the stream even if the copy throws, and a null stream becomes an
                // exception so that it reaches onError.
                context.contentResolver.openOutputStream(uri).use { output ->
                    if (output == null) error("Cannot open uri: $uri")
                    FileInputStream(file).use {
                        it.copyTo(output)
                    }
                    // onFinish runs before the output stream is closed, and anything it throws
                    // also lands in onError.
                    onFinish()
                }
            } catch (e: Exception) {
                // Failures are not rethrown: onError is called first, then the error is logged and
                // sent to Crashlytics.
                onError(e)
                Timber.tag("AttachmentFileIntents.CreateContent")
                    .e(e, "Save failed.")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun createIntent(
        file: File,
        type: FileAttachmentType,
    ) = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        setType(type.mimeType())
        putExtra(Intent.EXTRA_TITLE, file.name)
    }

    fun createActivityResultLauncher(
        fragment: Fragment,
        file: () -> File,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ) = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val context = fragment.requireContext()
        saveToUri(result, context, file(), onSuccess, onError)
    }
}
