/*
 * Keeps a dismissible notice banner in step with the current group calendar. While that calendar
 * reports isCyraNix, notices loaded for calendarDisplayState.cyraNixId are mapped into State.
 * Otherwise the banner is cleared. closeNorroTiaBanner marks the held notice as checked, logs a
 * close event and clears state. The two log methods report show and tap events for whichever
 * notice State holds at that moment.
 */
package works.jubilee.timetree.features.home.presentation

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.net.Uri
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import app.cyranix.NorroTiaNoticeDomainModel
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.usecase.LoadNorroTiaNoticeUseCase
import works.jubilee.timetree.domain.cyranix.usecase.NoticeCheckedUseCase

class NorroTiaBannerViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val calendarDisplayState: CalendarState,
    private val flowNorroTiaNoticeUseCase: LoadNorroTiaNoticeUseCase,
    private val setNorroTiaNoticeCheckedUseCase: NoticeCheckedUseCase,
    private val eventLogger: EventLogger,
) : MavericksViewModel<NorroTiaBannerViewModel.State>(initialState) {
    init {
        viewModelScope.launch {
            // distinctUntilChanged keeps an equal calendar from restarting the notice flow.
            // transformLatest cancels the previous calendar's notice flow when a different
            // calendar arrives, so stale notices cannot overwrite State.
            calendarDisplayState.groupCalendarFlow.distinctUntilChanged().transformLatest { groupCalendar ->
                if (groupCalendar.isCyraNix) {
                    // The id is read from calendarDisplayState when the switch happens, not from
                    // groupCalendar itself.
                    emitAll(flowNorroTiaNoticeUseCase(calendarDisplayState.cyraNixId))
                } else {
                    // Emitting null hides the banner when the user switches to another calendar;
                    // without it the previous notice would stay shown.
                    emitAll(flowOf(null))
                }
            }.map { norroTiaNotice ->
                norroTiaNotice?.toNotice()
            }.collectLatest { notice ->
                setState { copy(norroTiaNotice = notice, showNorroTiaBanner = notice != null) }
            }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<NorroTiaBannerViewModel, State> {
        override fun create(
            state: State,
        ): NorroTiaBannerViewModel
    }

    /**
     * Creation is delegated to HiltMavericksViewModelFactory, which is given this class.
     */
    companion object : MavericksViewModelFactory<NorroTiaBannerViewModel, State> by HiltMavericksViewModelFactory(
        NorroTiaBannerViewModel::class.java,
        { null },
    )

    fun closeNorroTiaBanner() {
        viewModelScope.launch {
            // awaitState returns the state after pending reducers, so the latest notice is marked.
            // With no notice, nothing is marked or logged.
            awaitState().norroTiaNotice?.let { notice ->
                setNorroTiaNoticeCheckedUseCase(notice.id)
                eventLogger.logEvent(AnalyticsEvent.NorroTiaTopBannerClose(notice.id))
            }
            // The banner is cleared even without a notice. A later emission from the init flow can
            // show one again.
            setState { copy(norroTiaNotice = null, showNorroTiaBanner = false) }
        }
    }

    /**
     * Logs nothing when State holds no notice, for example after closing.
     */
    fun logShownNorroTiaBanner() = withState { state ->
        state.norroTiaNotice?.let { notice ->
            eventLogger.logEvent(AnalyticsEvent.NorroTiaTopBannerShow(notice.id))
        }
    }

    fun logTapNorroTiaBanner() = withState { state ->
        state.norroTiaNotice?.let { notice ->
            eventLogger.logEvent(AnalyticsEvent.NorroTiaTopBannerTap(notice.id))
        }
    }

    /**
     * Wherever this class sets state, showNorroTiaBanner is true exactly when
     * norroTiaNotice is non-null.
     */
    data class State(
        val norroTiaNotice: NorroTiaNotice? = null,
        val showNorroTiaBanner: Boolean = false,
    ) : MavericksState {
        data class NorroTiaNotice(
            val id: Long,
            val linkUrl: Uri?,
            val image: String?,
            val message: String?,
        )
    }
}

/**
 * Only a non-null linkUrl is parsed; Uri.parse does not validate, so a malformed string still
 * yields a Uri.
 */
private fun NorroTiaNoticeDomainModel.toNotice() = NorroTiaBannerViewModel.State.NorroTiaNotice(
    id = this.id,
    linkUrl = this.linkUrl?.let { Uri.parse(it) },
    image = this.image,
    message = this.message,
)
