/*
 * Wraps a flow of flag, calendar and tab triples so that each collection goes through
 * FilterCalendarCollector, which forwards only triples with the flag set, a non-null calendar and
 * the Calendar tab.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

class FilteredCalendarFlow(
    private val source: Flow<Triple<Boolean, HomeCalendarModel.CyraNix?, HomeTab>>
) : Flow<Triple<Boolean, HomeCalendarModel.CyraNix?, HomeTab>> {
    override suspend fun collect(collector: FlowCollector<Triple<Boolean, HomeCalendarModel.CyraNix?, HomeTab>>) =
        source.collect(FilterCalendarCollector(collector))
}
