/*
 * Shows a DialogFragment only while the activity is started, skipping a duplicate tag and catching
 * exceptions thrown by show. Both showIfStarted overloads lead to showDialogSafely, which reports
 * the result through optional success and failure callbacks.
 */
package works.jubilee.timetree.core.ui.display

import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

inline fun <reified T : View> Dialog.requireViewByIdCompat(@IdRes id: Int): T = requireViewById<T>(id)

fun DialogFragment.showIfStarted(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    tag: String?,
    onShowFailure: ((DialogFragment) -> Unit)? = null,
    onShowSuccess: ((DialogFragment) -> Unit)? = null
) {
    activity.doIfStarted {
        showDialogSafely(
            dialog = this,
            tag = tag,
            fragmentManager = fragmentManager,
            onShowSuccess = onShowSuccess,
            onShowFailure = onShowFailure,
        )
    }
}

fun DialogFragment.showIfStarted(
    activity: FragmentActivity,
    tag: String?,
    onShowFailure: ((DialogFragment) -> Unit)? = null,
    onShowSuccess: ((DialogFragment) -> Unit)? = null
) {
    // Uses the activity's supportFragmentManager as the fragment manager.
    this.showIfStarted(
        activity = activity,
        fragmentManager = activity.supportFragmentManager,
        tag = tag,
        onShowFailure = onShowFailure,
        onShowSuccess = onShowSuccess
    )
}

private fun showDialogSafely(
    dialog: DialogFragment,
    tag: String?,
    fragmentManager: FragmentManager,
    onShowSuccess: ((DialogFragment) -> Unit)?,
    onShowFailure: ((DialogFragment) -> Unit)?,
) {
    runCatching {
        // A null tag skips the duplicate check. When a fragment already exists under the tag,
        // nothing is shown, yet the call still counts as a success.
        if (tag == null || fragmentManager.findFragmentByTag(tag) == null) {
            dialog.show(fragmentManager, tag)
        }
    }.apply {
        // Exactly one callback runs: success when show returned or was skipped, failure when show
        // threw.
        if (isSuccess) {
            onShowSuccess?.invoke(dialog)
        }
        if (exceptionOrNull() != null) {
            onShowFailure?.invoke(dialog)
        }
    }
}
