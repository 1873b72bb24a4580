/*
 * Adapts a produceState scope into a flow collector. Each emitted map of per-date labels replaces
 * the produced state's value, so collecting a flow drives that state.
 */
package works.jubilee.timetree.monthlyevents.ui

import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.ProduceStateScope
import org.threeten.bp.LocalDate

internal class OptionLabelsEmitter(
    private val produceStateScope: ProduceStateScope<Map<LocalDate, AnnotatedString>>
) : FlowCollector<Map<LocalDate, AnnotatedString>> {

    override suspend fun emit(value: Map<LocalDate, AnnotatedString>) {
        produceStateScope.value = value
    }
}
