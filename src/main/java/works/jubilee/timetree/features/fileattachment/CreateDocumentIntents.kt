/*
 * Saves a copy of an app file to a place the user picks in the system document creator.
 * createIntent builds the picker request. The launcher from createActivityResultLauncher receives
 * the picker's answer and streams the source file's bytes into the chosen URI. The caller learns
 * the outcome only through the onSuccess or onError callbacks.
 */
package works.jubilee.timetree.features.fileattachment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileInputStream
import timber.log.Timber

internal object CreateDocumentIntents {
    /**
     * Registering for a result is allowed only before the fragment reaches the started state, so
     * call this during setup. The returned launcher is then started with an intent from
     * createIntent.
     */
    fun createActivityResultLauncher(
        fragment: Fragment,
        file: () -> File,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ): ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleActivityResult(
                fragment,
                file,
                onSuccess,
                onError,
                result,
            )
        }

    private fun handleActivityResult(
        fragment: Fragment,
        file: () -> File,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
        result: ActivityResult,
    ) {
        // requireContext throws if the fragment is no longer attached when the result arrives.
        val context = fragment.requireContext()
        // The file lambda runs only now, so the source file is chosen when the result comes back,
        // not when the launcher is registered.
        copyToUri(result, context, file(), onSuccess, onError)
    }

    private fun copyToUri(
        result: ActivityResult,
        context: Context,
        sourceFile: File,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // If the user cancels, neither callback is called.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // A result with no URI also returns without calling either callback.
        val uri = result.data?.data ?: return
        val strategy = "AttachmentFileIntents.CreateContent"
        try {
            // openOutputStream may return null. checkNotNull then throws IllegalStateException,
            // which the catch below passes to onError.
            context.contentResolver.openOutputStream(uri).use { outputStream ->
                checkNotNull(outputStream) { "Cannot open uri: $uri" }
                FileInputStream(sourceFile).use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
                onSuccess()
            }
        } catch (e: Exception) {
            // Any failure from opening, reading or copying is sent to the caller first, then
            // logged and recorded in Crashlytics.
            onError(e)
            Timber.tag(strategy).e(e, "Save failed.")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The picker shows the file name as the suggested title, but the user may change it. Only
     * type's mimeType() filters the destination.
     */
    fun createIntent(
        file: File,
        type: SupportedFileType,
    ): Intent =
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(type.mimeType())
            putExtra(Intent.EXTRA_TITLE, file.name)
        }
}
