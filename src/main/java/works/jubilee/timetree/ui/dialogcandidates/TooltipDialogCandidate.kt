/*
 * Adapts a tooltip to the dialog queue: canShow refuses while this tooltip type is completed or
 * any tooltip is showing, and otherwise defers to the wrapped candidate. show marks the type as
 * showing through the shared TooltipController, then waits for that type's showing flow to emit
 * false before calling proceedWithNext. The queue therefore moves on only once the tooltip is
 * gone.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.calendar4.TooltipType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.ui.common.TooltipController

/**
 * TooltipDialogCandidate wraps [TooltipCandidate] into [DialogCandidate].
 * Even if multiple tooltips are triggered simultaneously, it guarantees
 * that they will be shown one at a time.
 */
abstract class TooltipDialogCandidate(
    priority: Int,
    private val tooltipCandidate: TooltipCandidate,
    private val tooltipManager: TooltipController
) : DialogCandidate(priority) {

    private val currentTooltipType
        get() = tooltipCandidate.tooltipType

    override suspend fun canShow(activity: FragmentActivity): Boolean =
        if (tooltipManager.isCompleted(currentTooltipType) || tooltipManager.isShowing()) {
            false
        } else {
            tooltipCandidate.canShow(activity)
        }

    override val isEnabled get() = tooltipCandidate.isEnabled

    override fun show(activity: FragmentActivity, proceedWithNext: (succeed: Boolean) -> Unit) {
        activity.lifecycleScope.launch {
            // If some tooltip is already showing, this one is skipped and the queue continues as
            // if it had succeeded.
            if (tooltipManager.isShowing()) {
                proceedWithNext(true)
                return@launch
            }
            try {
                tooltipManager.addShowing(currentTooltipType)
                // Waits until the tooltip is no longer showing, then hands over to the next dialog.
                tooltipManager.isShowingFlow(currentTooltipType)
                    .filter { !it }
                    .collectLatest {
                        proceedWithNext(tooltipCandidate.proceedWithNext)
                        // Cancels the launched coroutine so that only the first false is handled;
                        // the resulting CancellationException is rethrown below rather than
                        // reported as a failure.
                        cancel()
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other error, such as one from addShowing or the flow, ends the wait with
                // failure.
                proceedWithNext(false)
            }
        }
    }

    interface TooltipCandidate {
        val tooltipType: TooltipType
        /**
         * These defaults make a candidate always showable and enabled, and let it continue the
         * queue.
         */
        suspend fun canShow(activity: FragmentActivity): Boolean = true
        val isEnabled: Boolean get() = true
        val proceedWithNext: Boolean get() = true
    }
}
