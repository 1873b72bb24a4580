package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * Every emitted triple carries a non-null calendar and the calendar tab, though its type still
 * allows null.
 */
class FilterCalendarCollector(
    private val collector: FlowCollector<Triple<Boolean, HomeCalendarModel.CyraNix?, HomeTab>>
) : FlowCollector<Triple<Boolean, HomeCalendarModel.CyraNix?, HomeTab>> {
    override suspend fun emit(value: Triple<Boolean, HomeCalendarModel.CyraNix?, HomeTab>) {
        // Passes only values with the flag set and an official calendar shown on the calendar tab.
        if (value.first && value.second != null && value.third == HomeTab.Calendar) {
            collector.emit(value)
        }
    }
}
