/*
 * Registers an activity-result launcher on a Fragment or FragmentActivity and passes it to
 * CalendarShareHelper's dialog, so the share intent the dialog builds is started through that
 * launcher. When the started activity returns RESULT_CANCELED, shareResult queues the
 * member-invite tooltip unless another tooltip is showing or that one is already completed.
 * register must run before showDialog, because showDialog reads the lateinit launcher. Each
 * register call overwrites the launcher, so the last assignment wins.
 */
package works.jubilee.timetree.share

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import javax.inject.Inject

import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.ui.common.TooltipManager

class ShareLauncher @Inject constructor(
    private val shareDialogHelper: CalendarShareHelper,
    private val tooltipManager: TooltipManager,
) {

    /**
     * Assigned by register, either at once or in the host's onCreate; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var currentActivityLauncher: ActivityResultLauncher<Intent>

    fun register(fragment: Fragment) {
        // CREATED 前であれば onCreate まで登録を遅らせる
        val lifecycle = fragment.lifecycle
        // isAtLeast(CREATED) is also true in STARTED and RESUMED, so this branch registers
        // immediately in those states too.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            currentActivityLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The Boolean that shareResult returns is ignored here.
                shareResult(it.resultCode, it.data)
            }
        } else {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    // Removing the observer first makes it one-shot, so each register call
                    // registers only once.
                    lifecycle.removeObserver(this)

                    currentActivityLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                        shareResult(it.resultCode, it.data)
                    }
                }
            })
        }
    }

    fun register(activity: FragmentActivity) {
        // CREATED 前であれば onCreate まで登録を遅らせる
        val lifecycle = activity.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            currentActivityLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                shareResult(it.resultCode, it.data)
            }
        } else {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)

                    currentActivityLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                        shareResult(it.resultCode, it.data)
                    }
                }
            })
        }
    }


    // 共有がキャンセルされた場合、メンバー招待のツールチップを表示する
    fun shareResult(
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Example: the user backs out of the share sheet, giving RESULT_CANCELED. If no tooltip is
        // showing and MEMBER_INVITE is not completed, it is queued. RESULT_OK or any other code
        // changes nothing.
        if (resultCode == Activity.RESULT_CANCELED && !tooltipManager.isShowing() && !tooltipManager.isCompleted(TooltipKey.MEMBER_INVITE)) {
            tooltipManager.addShowing(TooltipKey.MEMBER_INVITE)
        }
        // Returns true on every path.
        return true
    }

    fun showDialog(
        fragment: Fragment,
        referer: AnalyticsEvent.CalendarInviteSend.CalendarInviteSendReferer
    ) {
        // requireContext throws if the fragment is not attached.
        shareDialogHelper.showDialog(
            context = fragment.requireContext(),
            lifecycleOwner = fragment,
            referer = referer,
        ) { intent ->
            currentActivityLauncher.launch(intent)
        }
    }

    fun showDialog(
        activity: FragmentActivity,
        referer: AnalyticsEvent.CalendarInviteSend.CalendarInviteSendReferer
    ) {
        // The activity is passed positionally as both the context and the lifecycle owner.
        shareDialogHelper.showDialog(activity, activity, referer) {
            currentActivityLauncher.launch(it)
        }
    }
}
