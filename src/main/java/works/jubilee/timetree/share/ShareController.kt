/*
 * Keeps one activity-result launcher for a fragment or activity, shows the share dialog, and
 * reacts when the share flow returns. Each register overload either registers the launcher right
 * away or defers this to a one-shot lifecycle observer that registers in onCreate. The showDialog
 * overloads pass the dialog launcher a lambda that starts whatever Intent it is given through that
 * launcher. Results come back through a small callback class that forwards to shareResult. A
 * register call must assign the launcher before a dialog lambda runs.
 */
package works.jubilee.timetree.share

import app.analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import app.calendar4.TooltipType
import works.jubilee.timetree.ui.common.TooltipController

class ShareController @Inject constructor(
    private val shareDialogHelper: ShareDialogLauncher2,
    private val tooltipManager: TooltipController,
) {
    /**
     * Assigned by both register overloads and by both observers, so each registration replaces the
     * previous one and only the latest host gets results; reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * A fragment already at CREATED or beyond registers immediately and returns; an earlier state
     * hands the work to a FragmentObserver.
     */
    fun register(fragment: Fragment) {
        val lifecycle = fragment.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            currentActivityLauncher = fragment.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                FragmentResultCallback(this@ShareController),
            )
            return
        }
        // Registration has to wait until the fragment has been created
        lifecycle.addObserver(FragmentObserver(lifecycle, this@ShareController, fragment))
    }

    /**
     * The trailing lambda is how the dialog launcher starts the share Intent, so the result
     * reaches shareResult through FragmentResultCallback.
     */
    fun showDialog(fragment: Fragment, referer: AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer) {
        shareDialogHelper.showDialog(
            fragment.requireActivity(),
            fragment,
            referer,
        ) {
            currentActivityLauncher.launch(it)
        }
    }

    /**
     * Same flow as the fragment overload, except that results go through
     * ActivityShareResultCallback.
     */
    fun register(activity: FragmentActivity) {
        val lifecycle = activity.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            currentActivityLauncher = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityShareResultCallback(this@ShareController),
            )
            return
        }
        // Registration has to wait until the activity has been created
        lifecycle.addObserver(ActivityObserver(lifecycle, this@ShareController, activity))
    }

    /**
     * The activity fills both the activity slot and the fragment-or-host slot of the dialog
     * launcher.
     */
    fun showDialog(activity: FragmentActivity, referer: AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer) {
        shareDialogHelper.showDialog(
            activity,
            activity,
            referer,
        ) {
            currentActivityLauncher.launch(it)
        }
    }

    /**
     * Only RESULT_CANCELED can queue the tooltip; RESULT_OK, for example, leaves tooltips
     * unchanged. data is not read, and the result is always true, which both callbacks ignore.
     */
    fun shareResult(resultCode: Int, data: Intent?): Boolean {
        tooltipManager.run {
            // A cancelled share brings up the member invite tooltip unless it was already shown
            if (resultCode == Activity.RESULT_CANCELED && !isShowing() && !isCompleted(TooltipType.MEMBER_INVITE)) {
                addShowing(TooltipType.MEMBER_INVITE)
            }
        }
        return true
    }

    /**
     * Registers the launcher once the fragment reaches onCreate, for fragments registered before
     * CREATED.
     */
    private class FragmentObserver(
        private val lifecycle: Lifecycle,
        private val controller: ShareController,
        private val fragment: Fragment,
    ) : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // Detaching first makes this observer one-shot, so the lifecycle keeps no reference to
            // it, the controller or the fragment.
            lifecycle.removeObserver(this)
            controller.currentActivityLauncher = fragment.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                FragmentResultCallback(controller),
            )
        }
    }

    /**
     * Activity counterpart of FragmentObserver, with the same one-shot removal before registering.
     */
    private class ActivityObserver(
        private val lifecycle: Lifecycle,
        private val controller: ShareController,
        private val activity: FragmentActivity,
    ) : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            lifecycle.removeObserver(this)
            controller.currentActivityLauncher = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityShareResultCallback(controller),
            )
        }
    }

    private class FragmentResultCallback(
        private val controller: ShareController,
    ) : ActivityResultCallback<ActivityResult> {
        /**
         * Unpacks the ActivityResult into shareResult's two parameters and drops its Boolean
         * result.
         */
        override fun onActivityResult(result: ActivityResult) {
            controller.shareResult(
                resultCode = result.resultCode,
                data = result.data,
            )
        }
    }

    private class ActivityShareResultCallback(
        private val controller: ShareController,
    ) : ActivityResultCallback<ActivityResult> {
        /**
         * Same forwarding as FragmentResultCallback; it is kept separate so each host type
         * registers its own callback class.
         */
        override fun onActivityResult(result: ActivityResult) {
            controller.shareResult(
                resultCode = result.resultCode,
                data = result.data,
            )
        }
    }
}
