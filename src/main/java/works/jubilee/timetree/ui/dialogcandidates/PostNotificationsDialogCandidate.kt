/*
 * Handles the notification permission on API 33 and later. canShow adds the SDK check to the base
 * rule. show reads the current status and then either continues at once, sends the system request
 * and continues when its result arrives, or, for a status that is denied but not permanently,
 * shows a settings dialog. That dialog is shown only once, tracked by a flag stored in shared
 * preferences. shownDialog records whether the latest show call opened that dialog, and logType
 * reports it.
 */
package works.jubilee.timetree.ui.dialogcandidates

import android.os.Build
import androidx.fragment.app.FragmentActivity
import permissionbuilder.permissionsBuilder
import permissionrequest.PermissionRequest
import permissionstatus.CalendarPermissionStatus
import permissionstatus.isDenied
import permissionstatus.isGranted
import permissionstatus.isPermanentlyDenied
import permissionstatus.isRequestRequired
import javax.inject.Inject
import app.resources4.StringResources
import works.jubilee.timetree.component.showPermissionDialog
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.eventlogger.AnalyticsEvent

/**
 * Dialog Candidate for the Android 13+ push notifications permission
 *
 * - If a request is required, the permission is requested
 * - If the permission is denied but not permanently denied, the permission dialog is shown only once
 */
class PostNotificationsDialogCandidate @Inject constructor(
    private val sharedPreferencesHelper: VersionedSharedPreferences
) : DialogCandidate(priority = DialogPriorities.priorities.indexOf<Any>(PostNotificationsDialogCandidate::class)) {

    /**
     * Set back to false at the start of every show call. It becomes true only when the permission
     * dialog is opened.
     */
    private var shownDialog = false

    override suspend fun canShow(activity: FragmentActivity): Boolean =
        super.canShow(activity) && Build.VERSION.SDK_INT >= 33

    /**
     * Null when the last show call opened no dialog, so there is nothing to log as
     * notification-permission content.
     */
    override val logType: app.analytics.AnalyticsEvent.LaunchContent.ContentType?
        get() = if (shownDialog) {
            app.analytics.AnalyticsEvent.LaunchContent.ContentType.NotificationPermission
        } else {
            null
        }

    override fun show(
        activity: FragmentActivity,
        proceedWithNext: (Boolean) -> Unit
    ) {
        shownDialog = false
        // Below API 33 this returns without calling proceedWithNext; canShow already excludes
        // these versions.
        if (Build.VERSION.SDK_INT < 33) return

        val request = activity.permissionsBuilder("android.permission.POST_NOTIFICATIONS").build()
        // Only one permission is built into the request, so the first status is the one for
        // notifications.
        val status = request.checkStatus().first()
        if (status.isGranted) {
            proceedWithNext(true)
            return
        }

        if (status.isRequestRequired) {
            // Continues with true whatever the result is. The listener then removes itself, so a
            // later result cannot call proceedWithNext again.
            val callback = object : PermissionRequest.PermissionRequestListener {
                override fun onPermissionsResult(result: List<CalendarPermissionStatus>) {
                    proceedWithNext(true)
                    request.removeListener(this)
                }
            }
            request.addListener(callback)
            request.send()
            return
        }

        if (status.isDenied && !status.isPermanentlyDenied) {
            if (hasBeenShown()) {
                proceedWithNext(true)
                return
            }
            // Stored before the dialog opens, so it counts as shown even if the user dismisses it.
            setDialogShown(true)

            shownDialog = true
            // Only cancelling passes false to proceedWithNext here; other outcomes of the dialog
            // are not handled in this class.
            activity.showPermissionDialog(
                StringResources.permission_post_notifications_setting,
                useNeverAskAgain = true,
                cancelListener = { proceedWithNext(false) }
            )
        } else {
            // Reached when the status is permanently denied, or is neither granted,
            // request-required nor denied.
            proceedWithNext(true)
        }
    }

    /**
     * The stored flag outlives the app process, so the dialog appears at most once until the key
     * is reset.
     */
    private fun hasBeenShown(): Boolean {
        return sharedPreferencesHelper.getBoolean(
            KEY_POST_NOTIFICATIONS_PERMISSION_DIALOG_HAS_BEEN_SHOWN,
            false
        )
    }

    private fun setDialogShown(value: Boolean) {
        sharedPreferencesHelper.apply(KEY_POST_NOTIFICATIONS_PERMISSION_DIALOG_HAS_BEEN_SHOWN, value)
    }

    companion object {
        private const val KEY_POST_NOTIFICATIONS_PERMISSION_DIALOG_HAS_BEEN_SHOWN =
            "postNotificationsPermissionDialogHasBeenShown"
    }
}
