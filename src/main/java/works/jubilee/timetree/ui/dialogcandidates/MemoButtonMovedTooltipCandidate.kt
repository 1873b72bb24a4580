/*
 * Decides whether the memo-button-moved tooltip may appear. It requires a group calendar whose
 * isCyraNix is false and a stored flag, under the key from MemoButtonMovedTooltipDialogCandidate,
 * that is set to true.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import app.prefs.SharedPreferencesHelper
import app.calendar4.TooltipType
import works.jubilee.timetree.data.state.CalendarState

class MemoButtonMovedTooltipCandidate @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val sharedPreferences: SharedPreferencesHelper
) : TooltipDialogCandidate.TooltipCandidate {

    override val tooltipType: TooltipType
        get() = TooltipType.MEMO_BUTTON_MOVED

    /**
     * A null groupCalendar makes the comparison null == false, which is false, so there is no
     * tooltip; a missing preference also reads as false.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean =
        calendarDisplayState.groupCalendar?.isCyraNix == false &&
            sharedPreferences.getBoolean(
                MemoButtonMovedTooltipDialogCandidate.KEY_MEMO_BUTTON_MOVED_TOOLTIP_ENABLED,
                false
            )
}
