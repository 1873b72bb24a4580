/*
 * Bridges a Flow of holiday date sets into Compose state by writing every collected set to the
 * produceState scope's value, so the latest set wins.
 */
package works.jubilee.timetree.features.shareschedule.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDate

internal class HolidaysEmitter(
    private val scope: ProduceStateScope<ImmutableSet<LocalDate>>
) : FlowCollector<ImmutableSet<LocalDate>> {
    override suspend fun emit(value: ImmutableSet<LocalDate>) {
        scope.value = value
    }
}
