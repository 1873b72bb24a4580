/*
 * Shows a permission message in a confirm dialog with one button, which either closes the dialog
 * or opens the system app-details settings screen for this app. The button is chosen from the
 * caller's flag or a rejected result's never-ask flag.
 */
package works.jubilee.timetree.component

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import app.resources4.StringResources
import works.jubilee.timetree.core.error.showConfirmDialog
import works.jubilee.timetree.core.permissions.PermissionRequestResult

object PermissionDialog {
    /**
     * The "package:" URI with this app's package name points the system details screen at this
     * app.
     */
    private fun openAppSettings(context: Context) {
        val packageUri = Uri.parse("package:${context.packageName}")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
        context.startActivity(intent)
    }

    fun showPermissionDialog(
        context: Context,
        result: PermissionRequestResult? = null,
        showSettingsButton: Boolean = false,
        @StringRes messageResId: Int,
        onDismissed: () -> Unit = {},
    ) {
        // && binds tighter than ||, so showSettingsButton=false with a Rejected result whose
        // containsNeverAsk is true still gives true, while a null result with false gives the
        // close button.
        val openSetting = showSettingsButton || result is PermissionRequestResult.Rejected && result.containsNeverAsk
        context.showConfirmDialog(
            messageResId = messageResId,
            buttonResId = if (openSetting) {
                StringResources.permission_dialog_open_settings
            } else {
                StringResources.common_close
            },
            buttonCallback = if (openSetting) {
                { openAppSettings(context) }
            } else {
                // onDismissed runs only on the close branch; choosing settings never calls it.
                onDismissed
            }
        )
    }
}
