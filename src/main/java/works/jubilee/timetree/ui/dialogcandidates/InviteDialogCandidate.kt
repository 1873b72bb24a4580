/*
 * A dialog-manager candidate that shows the invite guide bottom sheet for a pending invite
 * request, but only while that request's calendar is the one on screen. When it shows the sheet,
 * it consumes the stored request and logs an onboarding event if the invite came from the intro.
 * It reports back through proceedWithNext whether the manager should move on to the next
 * candidate.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.ui.calendar.InviteDialogGuideBottomSheetFragment
import works.jubilee.timetree.ui.common.TooltipController

/**
 * The priority is this class's index in the shared priority list.
 */
class InviteDialogCandidate @Inject constructor(
    calendarDisplayState: CalendarState,
    dialogCandidateStateManager: DialogPreferences,
) : DialogCandidate(
    priority = DialogPriorities.priorities.indexOf(InviteDialogCandidate::class),
) {
    private val calendarDisplayState = calendarDisplayState
    private val dialogCandidateStateManager = dialogCandidateStateManager

    /**
     * This is field-injected, so it is set only after construction. show relies on it being
     * populated before it runs.
     */
    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var tooltipManager: TooltipController

    override val additionalTriggers: Set<DialogTrigger> =
        setOf(DialogTrigger.EACH_ON_CALENDAR_SWITCH, DialogTrigger.EACH_ON_STARTED)

    private fun getInviteRequest(): DialogPreferences.InviteRequest? {
        return dialogCandidateStateManager.inviteRequest
    }

    /**
     * This checks only that a request exists. The calendar match is deferred to show, so a request
     * for another calendar stays stored until a later start or switch.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return dialogCandidateStateManager.inviteRequest != null
    }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        val request = getInviteRequest()
        if (request == null) {
            proceedWithNext(true)
            return
        }

        val calendarId = request.calendarId
        val displayedCalendarId: Long? = calendarDisplayState.calendarId
        // For example, a request for calendar 5 while calendar 7 is displayed passes true and
        // leaves the request stored for a later switch to calendar 5.
        if (displayedCalendarId == null || calendarId != displayedCalendarId) {
            proceedWithNext(true)
            return
        }

        // The referer is read before the request is cleared, because the log decision below still
        // needs it.
        val referer = request.referer
        // The request is cleared before the sheet is shown, so each request produces the guide at
        // most once.
        dialogCandidateStateManager.inviteRequest = null
        InviteDialogGuideBottomSheetFragment.newInstance()
            .show(
                activity.supportFragmentManager,
                "InviteDialogGuideBottomSheetFragment",
            )
        if (referer == AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer.Intro) {
            eventLogger.logEvent(AnalyticsEvent.OnboardingInviterGuideShow)
        }
        // Passing false here, unlike the true on each skip path, tells the manager that this
        // candidate displayed something.
        proceedWithNext(false)
    }
}
