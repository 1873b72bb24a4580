/*
 * Extension functions on Fragment and Context that forward to
 * PermissionDialog.showPermissionDialog, taking the message from a Rejected result's message or
 * from an explicit resource id. The Fragment variants get their context from requireContext, which
 * throws if the fragment is not attached.
 */
package works.jubilee.timetree.component

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import works.jubilee.timetree.core.permissions.PermissionRequestResult

/**
 * The flag defaults to false, so by default the settings button depends only on the result's
 * never-ask flag.
 */
fun Fragment.showPermissionDialog(
    result: PermissionRequestResult.Rejected,
    showSettingsButton: Boolean = false,
    onDismissed: () -> Unit = {},
) {
    PermissionDialog.showPermissionDialog(
        context = requireContext(),
        result = result,
        showSettingsButton = showSettingsButton,
        messageResId = result.message,
        onDismissed = onDismissed,
    )
}

/**
 * With no result passed, only showSettingsButton decides the button, and it defaults to true here.
 */
fun Fragment.showPermissionDialog(
    @StringRes messageResId: Int,
    showSettingsButton: Boolean = true,
    onDismissed: () -> Unit = {},
) {
    PermissionDialog.showPermissionDialog(
        context = requireContext(),
        showSettingsButton = showSettingsButton,
        messageResId = messageResId,
        onDismissed = onDismissed,
    )
}

/**
 * Having no flag parameter, this variant offers settings only when the result has containsNeverAsk
 * set.
 */
fun Context.showPermissionDialog(
    result: PermissionRequestResult.Rejected,
    onDismissed: () -> Unit = {},
) {
    PermissionDialog.showPermissionDialog(
        context = this,
        result = result,
        messageResId = result.message,
        onDismissed = onDismissed,
    )
}

/**
 * Same default as the Fragment variant: settings shown unless the caller passes false.
 */
fun Context.showPermissionDialog(
    @StringRes messageResId: Int,
    showSettingsButton: Boolean = true,
    onDismissed: () -> Unit = {},
) {
    PermissionDialog.showPermissionDialog(
        context = this,
        showSettingsButton = showSettingsButton,
        messageResId = messageResId,
        onDismissed = onDismissed,
    )
}
