/*
 * Offers the invite guide bottom sheet as a dialog candidate, driven by the pending invite request
 * in the shared DialogRequestStore. canShow only checks that a request exists, while show also
 * requires that the request's calendar is the one currently displayed. On a match the request is
 * cleared, the sheet is shown and proceedWithNext(false) is passed. Otherwise
 * proceedWithNext(true) is passed and the request stays pending.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import works.jubilee.timetree.dialogmanager.DialogRequestStore
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.ui.calendar.InviteDialogGuideBottomSheetFragment
import works.jubilee.timetree.ui.common.TooltipManager

/**
 * Priority is this class's index in DialogPriorities.priorities; indexOf gives -1 if the
 * class is not listed.
 */
class InviteGuideDialogCandidate @Inject constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val dialogCandidateStateManager: DialogRequestStore
) : DialogCandidate(DialogPriorities.priorities.indexOf(InviteGuideDialogCandidate::class)) {

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var tooltipManager: TooltipManager

    /**
     * Rechecked on each calendar switch and each start, so a request left pending for another
     * calendar can still show once that calendar is displayed.
     */
    override val additionalTriggers = setOf(
        DialogTrigger.EACH_ON_CALENDAR_SWITCH,
        DialogTrigger.EACH_ON_STARTED
    )

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return dialogCandidateStateManager.inviteRequest != null
    }

    /**
     * Null when no invite is pending or it targets another calendar; for example, an invite for
     * calendar 5 while calendar 7 is displayed gives null.
     */
    private fun findMatchingInviteCalendarId(): Long? {
        val inviteCalendarId = dialogCandidateStateManager.inviteRequest?.calendarId
        return if (inviteCalendarId != null && inviteCalendarId == calendarDisplayState.calendarId
        ) {
            inviteCalendarId
        } else {
            null
        }
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        val calendarId = findMatchingInviteCalendarId()

        if (calendarId == null) {
            proceedWithNext(true)
            return
        }

        // Cleared before showing, so canShow returns false afterwards and later triggers do not
        // show the guide again for the same request.
        dialogCandidateStateManager.inviteRequest = null

        InviteDialogGuideBottomSheetFragment.newInstance().show(
            /* manager = */ activity.supportFragmentManager,
            /* tag = */ "InviteDialogGuideBottomSheetFragment"
        )

        proceedWithNext(false)
    }
}
