/*
 * Shows a permission message in a Compose dialog, with an optional button that opens the system's
 * details page for this app. The companion factories pack the arguments into a Parcelable Args,
 * and args() reads them back. Cancel, the settings button and any other close all pass through
 * onDismiss. If a requestKey was given, onDismiss sends an empty fragment result under that key.
 */
package works.jubilee.timetree.component

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import j9.args
import j9.asMavericksArgs
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.permissions.PermissionsNamespace

/**
 * PermissionDialogFragment is a modal that explains a missing permission and can open the app settings.
 * It takes the following arguments:
 * - requestKey
 * - messageResId
 * - isSettingsButtonVisible
 */
class PermissionDialogFragment : DialogFragment() {

    private val args: Args by args()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view leaves the window, so the content does not
        // outlive the dialog's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        setContent {
            LegacyAppTheme {
                Surface {
                    PermissionContent(
                        messageRes = args.messageResId,
                        isSettingsButtonVisible = args.isSettingsButtonVisible,
                        onClickSettings = { openAppSettings() },
                        onClickCancel = { dismiss() }
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The bundle is empty, so the caller learns only that the dialog closed, not which button
        // closed it. With a null requestKey, no result is sent.
        args.requestKey?.let { setFragmentResult(it, bundleOf()) }
    }

    private fun openAppSettings() {
        // The package URI makes the settings screen open on this app's own details page.
        val uri = "package:${requireContext().packageName}".toUri()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        startActivity(intent)
        // Dismissing here also runs onDismiss, so the caller still gets its result after the
        // settings screen is launched.
        dismiss()
    }

    @Parcelize
    private data class Args(
        val requestKey: String? = null,
        val messageResId: Int,
        val isSettingsButtonVisible: Boolean,
    ) : Parcelable

    companion object {
        @JvmStatic
        fun newInstance(
            requestKey: String? = null,
            result: PermissionsNamespace.PermissionResult,
        ) = PermissionDialogFragment().apply {
            // The settings button shows only when result.containsNeverAsk is true, and
            // result.message becomes the dialog text.
            arguments = Args(requestKey, result.message, result.containsNeverAsk).asMavericksArgs()
        }

        fun newInstance(
            requestKey: String? = null,
            @StringRes messageResId: Int,
            isSettingsButtonVisible: Boolean = true
        ) = PermissionDialogFragment().apply {
            // If the caller does not say otherwise, the settings button is shown.
            arguments = Args(
                messageResId = messageResId,
                isSettingsButtonVisible = isSettingsButtonVisible,
                requestKey = requestKey,
            ).asMavericksArgs()
        }
    }
}
