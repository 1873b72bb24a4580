/*
 * Shows the invite guide screen inside an alert dialog. Invite resolves the calendar entry point
 * from the activity and opens the share dialog with the Intro referer, leaving this dialog open;
 * close dismisses it.
 */
package works.jubilee.timetree.ui.calendar

import app.analytics.AnalyticsEvent
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.EntryPointAccessors
import entrypoint.PublicCalendarEntryPoint
import works.jubilee.timetree.core.composables.view.createAlertDialogWithComposeContent

class InviteDialogGuideBottomSheetFragment2 : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createAlertDialogWithComposeContent(requireContext()) {
            Screen(
                onClickInvite = {
                    EntryPointAccessors.fromActivity(requireActivity(), PublicCalendarEntryPoint::class.java).shareDialogHelper()
                        .showDialog(requireActivity(), AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer.Intro)
                },
                onClickClose = this@InviteDialogGuideBottomSheetFragment2::dismiss
            )
        }
    }

    companion object {
        fun newInstance(): InviteDialogGuideBottomSheetFragment2 = InviteDialogGuideBottomSheetFragment2()
    }
}
