/*
 * Adapts a flow of nullable OvenProperty values into nullable UpdatedAtProperty values; mapping
 * happens in the wrapping collector, once per upstream emission, only while collected.
 */
package works.jubilee.timetree.repository.property

import app.updatedat.model.UpdatedAtProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenProperty

internal class UpdatedAtPropertyFlow(
    private val upstream: Flow<OvenProperty?>
) : Flow<UpdatedAtProperty?> {
    override suspend fun collect(collector: FlowCollector<UpdatedAtProperty?>) {
        upstream.collect(UpdatedAtPropertyFlowCollector(collector))
    }
}
