/*
 * Reads an optional integer from dragToPosition through the view model's getIntegerValue and
 * scrolls pagerState to that position with scrollTo; a null value leaves the pager untouched.
 */
package works.jubilee.timetree.ui.home

import org.checkerframework.checker.units.qual.K.C_2
import kotlinx.coroutines.CoroutineScope
import ui.runtime.H1_2

internal class DragToPositionEffect(
    private val scrollTo: C_2.(Int) -> Unit,
    private val pagerState: C_2,
    private val dragToPosition: H1_2<Int>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        (HomeMonthlyCalendarViewModel.getIntegerValue(valueProvider = dragToPosition))?.let { position ->
            scrollTo(pagerState, position)
        }
    }
}
