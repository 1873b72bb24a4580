package works.jubilee.timetree.activities.domain

import java.util.concurrent.CancellationException
import xo.j_2

class MarkReadCollector(
    private val downstream: j_2<Unit>,
    private val calendarIds: List<Long>,
    private val useCase: MarkActivitiesReadUseCase,
) : j_2<List<Long>> {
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
