/*
 * Asks for the notification permission on Android 13 and later through kpermissions. canShow adds
 * the API-level check to the base check. show reads the current status. If the permission is
 * granted, the flow proceeds. If a request is required, the system prompt is sent and the listener
 * proceeds on any result. If it is denied but not permanently, an explanation dialog is shown at
 * most once, tracked in shared preferences. Other cases proceed without asking. The shownDialog
 * field records whether the explanation appeared, and logType reads it.
 */
package works.jubilee.timetree.ui.dialogcandidates

import com.fondesa.kpermissions.isDenied
import com.fondesa.kpermissions.isGranted
import com.fondesa.kpermissions.isPermanentlyDenied
import com.fondesa.kpermissions.isRequestRequired
import com.fondesa.kpermissions.extension.permissionsBuilder
import app.analytics.AnalyticsEvent
import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import permission.dialog.showPermissionDialog
import app.prefs.SharedPreferencesHelper
import app.resources4.StringResources
import works.jubilee.timetree.dialogmanager.DialogCandidate

class NotificationPermissionDialogCandidate @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : DialogCandidate(DialogPriorities.priorities.indexOf(NotificationPermissionDialogCandidate::class)) {

    /**
     * Reset at the start of each show, so logType reflects only the latest call.
     */
    private var shownDialog = false

    private fun hasShownPermissionDialog(): Boolean {
        // Stored in shared preferences, so the flag lasts across launches, not just for this
        // instance.
        return sharedPreferencesHelper.getBoolean("postNotificationsPermissionDialogHasBeenShown", false)
    }

    private fun setPermissionDialogShown(shown: Boolean) {
        sharedPreferencesHelper.apply("postNotificationsPermissionDialogHasBeenShown", shown)
    }

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return super.canShow(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * Null unless the last show displayed the explanation dialog.
     */
    override val logType: AnalyticsEvent.LaunchContent.ContentType?
        get() = if (shownDialog) {
            AnalyticsEvent.LaunchContent.ContentType.NotificationPermission
        } else {
            null
        }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        shownDialog = false
        // POST_NOTIFICATIONS exists only from API 33, matching the check in canShow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val request = activity.permissionsBuilder(Manifest.permission.POST_NOTIFICATIONS)
                .build()
            val results = request.checkStatus()
            // Only one permission is requested, so the list holds exactly one status.
            val status = results.first()
            when {
                status.isGranted() -> proceedWithNext(true)
                status.isRequestRequired() -> {
                    // The listener proceeds with true on any result and then removes itself from
                    // the request.
                    val listener = NotificationPermissionListener(
                        request = request,
                        proceedWithNext = proceedWithNext
                    )
                    request.addListener(listener)
                    request.send()
                }
                status.isDenied() -> {
                    when {
                        !status.isPermanentlyDenied() -> {
                            // The explanation appears only the first time ever; after that, a
                            // denial just moves on.
                            if (hasShownPermissionDialog()) {
                                proceedWithNext(true)
                            } else {
                                // The flag is written before the dialog shows, so a dialog that is
                                // interrupted still counts as shown.
                                setPermissionDialogShown(true)
                                shownDialog = true
                                // Dismissing the explanation proceeds with false.
                                activity.showPermissionDialog(
                                    StringResources.permission_post_notifications_setting,
                                    showSettingsButton = true,
                                    onDismissed = {
                                        proceedWithNext(false)
                                    }
                                )
                            }
                        }
                        else -> proceedWithNext(true)
                    }
                }
                else -> proceedWithNext(true)
            }
        }
    }
}
