package app.launch

import android.content.ActivityNotFoundException
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.app.ActivityOptionsCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * A helper extension function to safely launch an activity result contract.
 *
 * It wraps the `launch` call in a `try-catch` block to gracefully handle the
 * [ActivityNotFoundException] that can occur if no application is available
 * to handle the request.
 *
 * When an `ActivityNotFoundException` is caught, it's logged with a warning and,
 * unless the input is an [IntentSenderRequest], recorded to Firebase Crashlytics,
 * without letting the exception crash the app.
 *
 * @param T The type of the input for the launcher.
 * @param input The input to pass to the launcher; a `null` input fails with an [IllegalArgumentException].
 * @param options Optional [ActivityOptionsCompat] to pass to the launcher.
 * @return A [Result] that is [success](Result.success) if the launch succeeded,
 *   or [failure](Result.failure) with the caught exception if it didn't.
 */
@JvmOverloads
fun <T> ActivityResultLauncher<T>.launchSafe(
    input: T?,
    options: ActivityOptionsCompat? = null,
): Result<Unit> {
    // runCatching catches every Throwable thrown by launch. Only ActivityNotFoundException is
    // logged below; any other exception is returned as a failure without logging.
    val result = runCatching {
        if (input == null) {
            val cause = IllegalArgumentException("input is null")
            Timber.w(cause)
            // Because runCatching is inline, this return exits launchSafe directly, so a null
            // input skips the handling below and is only logged here.
            return Result.failure(cause)
        }
        launch(input = input, options = options)
    }
    // Check if the exception is a special case we want to handle gracefully.
    result.exceptionOrNull()?.let { cause ->
        // Handle the case where no activity is available to handle the intent.
        if (cause is ActivityNotFoundException) {
            Timber.w(cause)

            // IntentSenderRequest launches are not reported to Crashlytics
            if (input !is IntentSenderRequest) {
                FirebaseCrashlytics.getInstance().recordException(cause)
            }
        }
    }
    return result
}
