package works.jubilee.timetree.databinding

import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTimeZone

/**
 * Intermediate collector for combining the results of multiple [Flow]s.
 *
 * @param collector The wrapped collector which [Flow.collect] was collect on.
 * @param values The values `arrayOfNulls` as provided by the [AlternateValuesArrayFactory]
 * with each item populated by the collection of its associated [Flow]
 */
internal suspend fun AlternateCombineFlowsCollector(
    collector: FlowCollector<Quadruple<Long, Boolean, Boolean, DateTimeZone>>,
    values: Array<Any?>,
) {
    // emit the four combined values as one tuple
    collector.emit(
        Quadruple(
            values[0] as Long,
            values[1] as Boolean,
            values[2] as Boolean,
            values[3] as DateTimeZone,
        ),
    )
}
