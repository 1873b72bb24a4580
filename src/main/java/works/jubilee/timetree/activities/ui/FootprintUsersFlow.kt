/*
 * A cold flow over a source of user lists paired with fetch instants. Each collection runs
 * FootprintUsersCollector over the source and emits Unit after every state update.
 */
package works.jubilee.timetree.activities.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.Instant as Instant2
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser

internal class FootprintUsersFlow(
    private val source: Flow<Pair<List<RealUser>, Instant2>>,
    private val viewModel: ActivitiesViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(FootprintUsersCollector(collector, viewModel))
    }
}
