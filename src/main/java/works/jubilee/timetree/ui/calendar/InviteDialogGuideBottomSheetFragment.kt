package works.jubilee.timetree.ui.calendar

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import compose.ComposeViewHost
import javax.inject.Inject
import app.calendar4.TooltipType
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.share.ShareDialogLauncher2
import works.jubilee.timetree.ui.common.TooltipController
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import resources.R

class InviteDialogGuideBottomSheetFragment : works.jubilee.timetree.ui.calendar.BottomSheetCalendarFragment() {

    @Inject
    internal lateinit var tooltipManager: TooltipController

    @Inject
    internal lateinit var shareDialogHelper: ShareDialogLauncher2

    @Inject
    internal lateinit var eventLogger: EventLogger

    private var isInviteClicked: Boolean = false

    private fun onInviteClick() {
        // Set before the share dialog opens, so a later dismiss does not queue the invite tooltip.
        isInviteClicked = true
        shareDialogHelper.showDialog(requireActivity(), AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer.Intro)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored so a sheet recreated after invite was pressed still suppresses the tooltip. It
        // is false on first creation.
        isInviteClicked = savedInstanceState?.getBoolean(KEY_IS_INVITE_CLICKED, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeViewHost.content(this@InviteDialogGuideBottomSheetFragment) {
            ScreenTheme(themeVariant = ThemeVariant.Normal) {
                Screen(
                    dismiss = ::dismiss,
                    link = ::onInviteClick
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The tooltip is queued only when invite was not pressed, no tooltip is showing and
        // MEMBER_INVITE is not completed. The cancel path dismisses, so it reaches this.
        if (!isInviteClicked && !tooltipManager.isShowing && !tooltipManager.isCompleted(TooltipType.MEMBER_INVITE)) {
            tooltipManager.addShowing(TooltipType.MEMBER_INVITE)
        }
    }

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

/**
 * The callbacks default to no-ops so the preview can call Screen without arguments.
 */
@Composable
private fun Screen(
    dismiss: () -> Unit = {},
    link: () -> Unit = {}
) {
    Column {
        // This button runs link. The close button below runs dismiss.
        Button(
            onClick = link
        ) {
            Text(
                text = stringResource(R.string.invite_guide_send_message),
                fontSize = 14.sp,
                fontWeight = FontWeight.Black
            )
        }
        Button(
            onClick = dismiss
        ) {
            Text(
                text = stringResource(R.string.common_close),
                fontSize = 14.sp,
                fontWeight = FontWeight.Black
            )
        }
    }
}

@Preview
@Composable
private fun Preview_Screen() {
    // Material3 Button and Text take their colours and type from this theme.
    MaterialTheme {
        Screen()
    }
}
