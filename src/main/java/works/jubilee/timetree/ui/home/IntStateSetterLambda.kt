/*
 * Writes each received Int into the produceState scope, which sets the produced state's value.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.runtime.ProduceStateScope

internal class IntStateSetterLambda(private val scope: ProduceStateScope<Int>) {
    suspend operator fun invoke(value: Int) {
        scope.value = value
    }
}
