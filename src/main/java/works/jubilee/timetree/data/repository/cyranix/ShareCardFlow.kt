package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.Preferences
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every upstream value to the share card stored for cyraNixId, or to null.
 */
class ShareCardFlow(
    private val upstream: Flow<Preferences>,
    private val cyraNixId: Long
) : Flow<NorroTiaShareCardDomainModel?> {
    override suspend fun collect(collector: FlowCollector<NorroTiaShareCardDomainModel?>) {
        upstream.collect(ShareCardFlowCollector(collector, cyraNixId))
    }
}
