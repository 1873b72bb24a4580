/*
 * Keeps the global menu's state in a Mavericks view model that two coroutines fill in as soon as
 * it is built. One coroutine copies each emitted list of subscribed official calendars into state.
 * The other watches the current locale and proceeds only when the device counts as based in Japan
 * or Korea. It then switches to the recommended public calendar stream and stores up to five of
 * those calendars. The companion object hands creation to a Hilt-backed Mavericks factory.
 */
package works.jubilee.timetree.ui.globalmenu

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTiaFlowFactory as ObserveRecommendedPublicCalendars

class GlobalMenuViewModel2 @AssistedInject constructor(
    @Assisted initialState: GlobalMenuViewModel2.GlobalMenuState,
    private val flowSubscribingOfficialCalendarsUseCase: ObserveSubscribingOfficialCalendarsUseCase,
    private val observeRecommendedPublicCalendars: ObserveRecommendedPublicCalendars,
    private val localeManager: LocaleManager,
    private val countryDetector: CountryDetector,
) : MavericksViewModel<GlobalMenuViewModel2.GlobalMenuState>(initialState) {

    @AssistedFactory
    interface GlobalMenuViewModelFactory : ViewModelFactory<GlobalMenuViewModel2, GlobalMenuState> {
        override fun create(state: GlobalMenuState): GlobalMenuViewModel2
    }

    // No initial state is provided here; the factory falls back to its default.
    companion object : MavericksViewModelFactory<GlobalMenuViewModel2, GlobalMenuState> by HiltMavericksViewModelFactory<GlobalMenuViewModel2, GlobalMenuState>(
        GlobalMenuViewModel2::class.java,
        { null }
    )

    init {
        viewModelScope.launch {
            // Each emission replaces the whole list in state; nothing is merged with earlier
            // values.
            flowSubscribingOfficialCalendarsUseCase().collectLatest { subscribingOfficialCalendars ->
                setState {
                    copy(subscribingOfficialCalendars = subscribingOfficialCalendars)
                }
            }
        }

        viewModelScope.launch {
            // The country check runs again on every locale emission. When it fails, that emission
            // is dropped and whatever recommendations are already in state stay as they are.
            localeManager.currentLocaleFlow
                .filter { countryDetector.isBasedInJapan() || countryDetector.isBasedInKorea() }
                .flatMapLatest { observeRecommendedPublicCalendars() }
                .collectLatest { recommended ->
                    setState {
                        // Keeps only the first five calendars, so eight recommendations become
                        // five and three stay three. Korea turns the section on but leaves the
                        // "more" text off, which only Japan enables.
                        copy(
                            recommendedOfficialCalendars = recommended.map { it.calendar }.take(5),
                            isRecommendPublicCalendarsEnabled = true,
                            canShowPublicCalendarsMoreText = countryDetector.isBasedInJapan()
                        )
                    }
                }
        }
    }

    /**
     * Defaults mean the recommendation section stays disabled and empty until the locale branch
     * first emits.
     */
    data class GlobalMenuState(
        @PersistState val subscribingOfficialCalendars: List<CyraNixDomainModel> = emptyList(),
        @PersistState val recommendedOfficialCalendars: List<CyraNixDomainModel> = emptyList(),
        @PersistState val isRecommendPublicCalendarsEnabled: Boolean = false,
        @PersistState val canShowPublicCalendarsMoreText: Boolean = false,
    ) : MavericksState {
        override fun toString(): String =
            "State(subscribingOfficialCalendars=" + subscribingOfficialCalendars +
                ", recommendedOfficialCalendars=" + recommendedOfficialCalendars +
                ", isRecommendPublicCalendarsEnabled=" + isRecommendPublicCalendarsEnabled +
                ", canShowPublicCalendarsMoreText=" + canShowPublicCalendarsMoreText + ")"
    }
}
