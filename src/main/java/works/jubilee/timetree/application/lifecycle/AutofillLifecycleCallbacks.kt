package works.jubilee.timetree.application.lifecycle

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View

/**
 * Activity lifecycle callback to setup autofill importance for every Activity
 * implementing [AutofillContext].
 *
 * When using with Android 10 it will set
 * [View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS]
 */
class AutofillLifecycleCallbacks : AppLifecycleObserver {
    /**
     * Read once when the class loads; false only on Android 10 (API 29).
     */
    companion object {
        /**
         * Autofill is disabled for Android 10 (Q)
         */
        val isAutoFillEnabled = Build.VERSION.SDK_INT != Build.VERSION_CODES.Q
    }

    interface AutofillContext

    enum class AutofillHint(val autoFillHint: String) {
        Email("emailAddress"),
        NewPassword("newPassword"),
        Password("password"),
    }

    /**
     * Activities not marked with AutofillContext keep the platform default importance.
     */
    private fun applyAutofillImportance(activity: Activity) {
        if (activity !is AutofillContext) {
            return
        }

        if (isAutoFillEnabled) {
            activity.window.decorView
                .importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        } else {
            // On Android 10 the whole window, every descendant included, is left out of autofill.
            activity.window.decorView
                .importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        applyAutofillImportance(activity)
    }
}
