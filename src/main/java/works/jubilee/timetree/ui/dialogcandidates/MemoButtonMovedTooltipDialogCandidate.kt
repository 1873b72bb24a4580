/*
 * Registers the memo-button-moved tooltip with the dialog manager by passing
 * TooltipDialogCandidate its priority, the candidate that decides visibility, and the tooltip
 * controller.
 */
package works.jubilee.timetree.ui.dialogcandidates

import javax.inject.Inject
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import works.jubilee.timetree.ui.common.TooltipController

class MemoButtonMovedTooltipDialogCandidate @Inject constructor(
    tooltipManager: TooltipController,
    memoButtonMovedTooltipCandidate: MemoButtonMovedTooltipCandidate
) : TooltipDialogCandidate(
    DialogPriorities.priorities.indexOf(MemoButtonMovedTooltipDialogCandidate::class),
    memoButtonMovedTooltipCandidate,
    tooltipManager
) {

    /**
     * Adds calendar switches as a trigger, so visibility is checked again whenever the user moves
     * to another calendar.
     */
    override val additionalTriggers: Set<DialogTrigger> =
        setOf(DialogTrigger.EACH_ON_CALENDAR_SWITCH)

    companion object {
        // MemoButtonMovedTooltipCandidate reads this key, and a missing value counts as disabled.
        const val KEY_MEMO_BUTTON_MOVED_TOOLTIP_ENABLED = "memo_button_moved_tooltip_enabled"
    }
}
