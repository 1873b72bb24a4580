/*
 * Suspend step that cycles a produced Float between 1.5 and 1, guided by a Boolean flag. Each call
 * advances one state, and any other combination leaves both values unchanged.
 */
package works.jubilee.timetree.gridcalendar.ui

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.MutableState

internal class TodayHighlightAnimation(
    private val scope: ProduceStateScope<Float>,
    private val animateToday: MutableState<Boolean>,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(u: Unit) {
        // Starting from (1f, false), calls give (1.5f, true), then (1f, true), then (1f, false)
        // again.
        when {
            scope.value == 1.5f && animateToday.value -> {
                scope.value = 1f
            }

            scope.value == 1f && animateToday.value -> {
                animateToday.value = false
            }

            scope.value == 1f && !animateToday.value -> {
                scope.value = 1.5f
                animateToday.value = true
            }
        }
    }

}
