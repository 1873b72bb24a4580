/*
 * Publishes whether event AI assist is available as one app-wide StateFlow, built once on first
 * access. It recomputes whenever the country, the locale or the calendar ID list changes. It first
 * asks the local check and calls the remote check with the IDs only when that passes and the list
 * is non-empty.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.features.eventuiassist.usecase.CheckEventRelatedInfoForAiAssistAvailabilityLocal
import works.jubilee.timetree.features.eventuiassist.usecase.GetEventUiAssistAvailability

@Singleton
class EventAiAssistAvailability @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val calendarDisplayState: CalendarState,
    private val checkEventRelatedInfoForAiAssistAvailabilityRemote: GetEventUiAssistAvailability,
    private val checkEventRelatedInfoForAiAssistAvailabilityLocal: CheckEventRelatedInfoForAiAssistAvailabilityLocal,
    private val countryDetector: CountryDetector,
    private val localeManager: LocaleManager,
) {
    val eventAiAssistAvailableFlow: StateFlow<Boolean> by lazy {
        // Country and locale values are dropped; they only make the chain run again when they
        // change.
        combine(
            countryDetector.countryFlow,
            localeManager.currentLocaleFlow,
            calendarDisplayState.calendarIdsFlow,
        ) { _, _, listOfIds ->
            listOfIds
        }.mapLatest { listOfIds ->
            if (!checkEventRelatedInfoForAiAssistAvailabilityLocal() || listOfIds.isEmpty()) {
                false
            } else {
                checkEventRelatedInfoForAiAssistAvailabilityRemote(listOfIds)
            }
        }.stateIn(applicationScope, SharingStarted.Lazily, false)
    }
}
