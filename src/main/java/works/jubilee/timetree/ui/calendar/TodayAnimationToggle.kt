/*
 * Each call moves one step through a cycle of (scale, running): (1, false) to (1.5, true) to (1,
 * true) to (1, false).
 */
package works.jubilee.timetree.ui.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope

/**
 * Steps the today scale between 1.5 and 1 and tracks whether the animation is running.
 */
private class TodayAnimationToggle(
    private val produceState: ProduceStateScope<Float>,
    private val animateToday: MutableState<Boolean>,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(unit: Unit) {
        // A scale other than exactly 1 or 1.5, or 1.5 while not running, matches no branch and
        // leaves both values unchanged.
        if (produceState.value == 1.5f && animateToday.value) {
            produceState.value = 1f
        } else if (produceState.value == 1f && animateToday.value) {
            animateToday.value = false
        } else if (produceState.value == 1f && !animateToday.value) {
            produceState.value = 1.5f
            animateToday.value = true
        }
    }
}
