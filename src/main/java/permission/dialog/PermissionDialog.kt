/*
 * Shows a one-button confirm dialog for a permission message. The button either opens this app's
 * page in the system settings or closes the dialog and runs the caller's onDismissed callback.
 * Which button appears depends on the caller's flag and on whether the rejection was marked
 * never-ask.
 */
package permission.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import app.resources4.StringResources
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.permissions.PermissionRequestResult

object PermissionDialog {

    private fun Context.openAppSettings() {
        // The package: URI built from this context's package name makes the settings screen open
        // on this app's details page rather than on a generic list.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:$packageName")
        )
        startActivity(intent)
    }

    fun showPermissionDialog(
        context: Context,
        result: PermissionRequestResult? = null,
        showSettingsButton: Boolean = false,
        @StringRes messageResId: Int,
        onDismissed: () -> Unit = { }
    ) {
        // A rejection the user marked "never ask again" can only be undone from the app settings
        val rejectedWithNeverAsk = (result as? PermissionRequestResult.Rejected)?.containsNeverAsk ?: false
        // A null result or a non-Rejected result counts as not never-ask, so only the caller's
        // flag can turn on the settings button in those cases.
        val showSettings = showSettingsButton || rejectedWithNeverAsk

        context.showConfirmDialog(
            messageResId = messageResId,
            buttonResId = if (showSettings) {
                StringResources.permission_dialog_open_settings
            } else {
                StringResources.common_close
            },
            buttonCallback = {
                if (showSettings) {
                    // This branch does not call onDismissed, so a caller that waits on that
                    // callback gets nothing when the user goes to settings.
                    context.openAppSettings()
                } else {
                    onDismissed()
                }
            }
        )
    }
}
