/*
 * Forwards each upstream value downstream, passing null unchanged and mapping others via
 * UpdatedAtPropertyMapper.
 */
package works.jubilee.timetree.repository.property

import app.updatedat.model.UpdatedAtProperty
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenProperty

internal class UpdatedAtPropertyFlowCollector<T>(
    private val collector: FlowCollector<UpdatedAtProperty?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == null) {
            collector.emit(null)
        } else {
            // Non-null values must be OvenProperty or the cast throws; unparseable properties also
            // arrive downstream as null.
            collector.emit((value as OvenProperty).let { UpdatedAtPropertyMapper.toUpdatedAtProperty(it) })
        }
    }
}
