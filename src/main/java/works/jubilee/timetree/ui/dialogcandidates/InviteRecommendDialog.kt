/*
 * Decides when to prompt the user to invite others to a calendar, and shows that prompt as an
 * alert dialog with Compose content. canShow may first reschedule the recommend-invite alarm, then
 * reports whether the stored recommend time has passed and no invitation has been done. show opens
 * the dialog and hands control back to the caller right away. Dismissing the dialog marks the
 * member-invite tooltip as showing and records the recommendation as completed.
 */
package works.jubilee.timetree.ui.dialogcandidates

import app.analytics.AnalyticsEvent
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import invite.RecommendInviteManager
import javax.inject.Inject
import javax.inject.Provider
import app.resources4.StringResources
import app.calendar4.TooltipType
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.alarm.RecommendInviteAlarm
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.ui.common.TooltipController

/**
 * Priority is this class's index in DialogPriorities.priorities; indexOf gives -1 if the
 * class is not listed there.
 */
class InviteRecommendDialog @Inject constructor(
    private val inviteRecommendPreference: RecommendInviteManager,
    private val tooltipManager: TooltipController,
    private val alarmControllerProvider: Provider<AlarmController>
) : DialogCandidate(DialogPriorities.priorities.indexOf(InviteRecommendDialog::class)) {

    override val logType: AnalyticsEvent.LaunchContent.ContentType
        get() = AnalyticsEvent.LaunchContent.ContentType.Invite

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        // The background alarm update runs only when this call returns true, and its outcome never
        // changes what canShow returns.
        if (inviteRecommendPreference.setRecommendNotificationIfNeed(false)) {
            RecommendInviteAlarm.updateRecommendAlarmInBackground(
                activity,
                alarmControllerProvider.get(),
                inviteRecommendPreference
            )
        }
        // Due once the stored time is at or before now, for example a time of 1000 with a clock of
        // 2000; a done invitation makes the result false whatever the time.
        return inviteRecommendPreference.recommendInviteTime <= System.currentTimeMillis()
                && !inviteRecommendPreference.isInvitationDone
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        showRecommendInviteDialog(activity) {
            // Runs only from the dialog's onDismiss: completed state is cleared before the tooltip
            // is re-added as showing, and only then is the recommend time marked completed.
            tooltipManager.clearCompleted(TooltipType.MEMBER_INVITE)
            tooltipManager.addShowing(TooltipType.MEMBER_INVITE)
            inviteRecommendPreference.setRecommendInviteTimeCompleted()
        }
        // Called as soon as the dialog is shown, not after it is dismissed, always with false.
        proceedWithNext(false)
    }

    companion object {

        internal fun showRecommendInviteDialog(
            context: Context,
            onClose: () -> Unit = {}
        ) {
            createAlertDialogWithComposeContent(
                context,
                onDismiss = onClose
            ) {
                // The content gets its default empty onAction, so the content's own close callback
                // does nothing, and the caller's onClose fires only through onDismiss.
                RecommendInviteContent()
            }.show()
        }

        @Composable
        internal fun DialogScope.RecommendInviteContent(
            onAction: () -> Unit = {},
        ) {
            // There is no primary action: the dialog shows a title, an 8dp gap, the message and a
            // 32dp trailing gap, with 28dp padding at the sides and bottom.
            ModalDialogContent(
                primaryAction = CallToAction.none(),
                onClose = onAction,
                modifier = Modifier
                    .padding(horizontal = 28.dp)
                    .padding(bottom = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = StringResources.recommend_invite_calendar_dialog_title),
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(id = StringResources.recommend_invite_calendar_dialog_message),
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
