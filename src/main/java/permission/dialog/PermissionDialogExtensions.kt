/*
 * These Fragment and Context entry points forward to PermissionDialog.showPermissionDialog. The
 * message comes either from a Rejected result's message or from a string resource. The Fragment
 * variants get their context with requireContext(), so they must only be called while the fragment
 * is attached.
 */
package permission.dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import works.jubilee.timetree.core.permissions.PermissionRequestResult

fun Fragment.showPermissionDialog(
    result: PermissionRequestResult.Rejected,
    showSettingsButton: Boolean = false,
    onDismissed: () -> Unit = { },
) {
    PermissionDialog.showPermissionDialog(
        requireContext(),
        result,
        showSettingsButton,
        result.message,
        onDismissed
    )
}

/**
 * This overload defaults showSettingsButton to true, while the Rejected overload defaults it to
 * false and leaves the choice to the never-ask flag.
 */
fun Fragment.showPermissionDialog(
    @StringRes messageResId: Int,
    showSettingsButton: Boolean = true,
    onDismissed: () -> Unit = { },
) {
    PermissionDialog.showPermissionDialog(
        requireContext(),
        messageResId = messageResId,
        showSettingsButton = showSettingsButton,
        onDismissed = onDismissed
    )
}

fun Context.showPermissionDialog(
    result: PermissionRequestResult.Rejected,
    onDismissed: () -> Unit = { },
) {
    // No showSettingsButton is passed, so the settings button appears only when this rejection
    // contains never-ask.
    PermissionDialog.showPermissionDialog(this, result, messageResId = result.message, onDismissed = onDismissed)
}

fun Context.showPermissionDialog(
    @StringRes messageResId: Int,
    showSettingsButton: Boolean = true,
    onDismissed: () -> Unit = { },
) {
    PermissionDialog.showPermissionDialog(
        this,
        messageResId = messageResId,
        showSettingsButton = showSettingsButton,
        onDismissed = onDismissed
    )
}
