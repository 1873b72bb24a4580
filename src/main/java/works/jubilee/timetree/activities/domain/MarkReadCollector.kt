package works.jubilee.timetree.activities.domain

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class MarkReadCollector(
    private val downstream: FlowCollector<Unit>,
    private val calendarIds: List<Long>,
    private val useCase: MarkActivitiesReadUseCase,
) : FlowCollector<List<Long>> {
    override suspend fun emit(value: List<Long>) {
        // With no requested ids nothing is written, but Unit is still emitted for each upstream
        // value.
        if (calendarIds.isNotEmpty()) {
            try {
                useCase.readMarkerRepository.putActivityReadMarker(
                    value,
                )
            } catch (e: CancellationException) {
                // Rethrown so cancellation stops collection instead of being swallowed below.
                throw e
            } catch (e: Exception) {
                // Failures other than cancellation are ignored; Unit is emitted either way.
            }
        }
        downstream.emit(Unit)
    }
}
