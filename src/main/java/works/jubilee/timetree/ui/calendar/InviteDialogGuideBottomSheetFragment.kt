/*
 * Shows an invite guide as a Compose screen inside a bottom sheet, with callbacks to invite and to
 * close. Tapping invite sets a flag and opens the share dialog. On dismissal the flag decides
 * whether the member-invite tooltip gets queued. The flag goes into the saved-state bundle, so the
 * decision survives recreation of the fragment.
 */
package works.jubilee.timetree.ui.calendar

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import compose.content
import javax.inject.Inject
import app.calendar4.TooltipType
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.share.ShareDialogLauncher2
import works.jubilee.timetree.ui.common.TooltipController

class InviteDialogGuideBottomSheetFragment : works.jubilee.timetree.ui.calendar.BottomSheetCalendarFragment() {

    @Inject
    internal lateinit var tooltipManager: TooltipController

    @Inject
    internal lateinit var shareDialogHelper: ShareDialogLauncher2

    @Inject
    internal lateinit var eventLogger: EventLogger

    /**
     * Stays true once invite is tapped, which stops onDismiss from queuing the tooltip.
     */
    private var isInviteClicked: Boolean = false

    private fun onInviteClick() {
        isInviteClicked = true
        shareDialogHelper.showDialog(requireActivity(), AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer.Intro)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh creation has no bundle and starts at false, while a recreated fragment restores
        // the value written in onSaveInstanceState.
        isInviteClicked = savedInstanceState?.getBoolean(KEY_IS_INVITE_CLICKED, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return content(this@InviteDialogGuideBottomSheetFragment) {
            ScreenTheme(themeVariant = ThemeVariant.Normal) {
                Screen(
                    onClickInvite = ::onInviteClick,
                    onClickClose = ::dismiss
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The member-invite tooltip is queued only when all three checks pass: invite was never
        // tapped, no tooltip is currently showing, and that tooltip has not already been
        // completed.
        if (!isInviteClicked && !tooltipManager.isShowing() && !tooltipManager.isCompleted(TooltipType.MEMBER_INVITE)) {
            tooltipManager.addShowing(TooltipType.MEMBER_INVITE)
        }
    }

    /**
     * Persisting the flag here keeps a recreation after an invite tap from queuing the tooltip on
     * the next dismissal.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_INVITE_CLICKED, isInviteClicked)
    }

    companion object {
        private const val KEY_IS_INVITE_CLICKED = "is_invite_clicked"

        fun newInstance(): InviteDialogGuideBottomSheetFragment {
            return InviteDialogGuideBottomSheetFragment()
        }
    }
}
