/*
 * Presents a Preferences flow as a flow of merged id lists. It collects upstream with a fresh
 * MergedIdsCollector each time a collector subscribes.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MergedIdsFlow(
    private val upstream: Flow<Preferences>,
    private val repository: CyraNixRepository,
) : Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        upstream.collect(MergedIdsCollector(collector, repository))
    }
}
