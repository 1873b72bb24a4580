/*
 * Exposes the highest supported calendar version as a flow of Int by passing each preferences
 * snapshot through SupportedVersionFlowCollector.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SupportedVersionFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SupportedVersionFlowCollector(collector))
    }
}
