/*
 * Shows the invite guide bottom sheet once after a join completes, but only while the calendar
 * being displayed is the one the join request stored. The check also runs each time the screen
 * starts. show clears the stored calendar id before showing, so the sheet cannot come up twice for
 * one request. The next dialog proceeds with false if showing fails, or with true once the sheet
 * is destroyed.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import works.jubilee.timetree.core.ui.display.registerFragmentOnDestroyOnceCallback
import works.jubilee.timetree.core.ui.display.showIfStarted
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import works.jubilee.timetree.dialogmanager.DialogPreferences
import works.jubilee.timetree.ui.calendar.InviteDialogGuideBottomSheetFragment

class JoinCompleteDialogCandidate @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val dialogCandidateStateManager: DialogPreferences
) : DialogCandidate(DialogPriorities.priorities.indexOf(JoinCompleteDialogCandidate::class)) {

    /**
     * Makes this candidate be checked on every start, so a pending request is caught when the user
     * returns to the matching calendar.
     */
    override val additionalTriggers: Set<DialogTrigger> =
        setOf(DialogTrigger.EACH_ON_STARTED)

    /**
     * A null stored id gives false; otherwise the stored id must equal the displayed calendar's
     * id.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean =
        dialogCandidateStateManager.inviteCompleteRequestCalendarId?.let {
            it == calendarDisplayState.calendarId
        } ?: false

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // Cleared before showing, so even a failed show leaves nothing pending and this candidate
        // will not qualify again.
        dialogCandidateStateManager.inviteCompleteRequestCalendarId =
            null
        val dialog = InviteDialogGuideBottomSheetFragment.newInstance()
        dialog.showIfStarted(
            activity,
            "join_complete",
            onShowFailure = { proceedWithNext(false) },
            onShowSuccess = {
                activity.supportFragmentManager.registerFragmentOnDestroyOnceCallback(
                    dialog
                ) {
                    // True is passed only after the sheet's fragment is destroyed, so the next
                    // dialog waits until the sheet is gone.
                    proceedWithNext(true)
                }
            }
        )
    }
}
