/*
 * Holds the widget NPS dialog's state in a Mavericks view model whose state is built from Args
 * through NpsDialogState's secondary constructor. The UI sets the score and reason, then submit()
 * turns them into one call of the submit use case, and that call's progress lands in
 * postWidgetNpsAsync. updateNps records the outcome through its own use case, apart from submit.
 * The two log methods report shows and taps, keyed by the survey uuid and the referer.
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import android.os.Parcelable
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import org.threeten.bp.temporal.ChronoUnit
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.publiccalendarwidgetnps.model.SyveMexNpsDomainModel
import works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase.SaveNpsResponseUseCase
import works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase.SubmitSyveMexNpsUseCase

/**
 * The widget NPS survey: the score and reason the user picks, their submission, and whether the
 * survey counts as answered.
 */
class NpsDialogViewModel @AssistedInject constructor(
    @Assisted initialState: NpsDialogState,
    private val submitNps: SubmitSyveMexNpsUseCase,
    private val saveNpsResponse: SaveNpsResponseUseCase,
    private val eventLogger: EventLogger,
    private val currentTimeProvider: DateTimeProvider,
) : MavericksViewModel<NpsDialogViewModel.NpsDialogState>(initialState) {

    fun setScore(score: Int) = setState { copy(score = score) }

    fun setReason(reason: String) = setState { copy(reason = reason) }

    /**
     * Sends the picked score with the reason and the days since subscribing. Nothing is sent
     * before a score is picked.
     */
    fun submit() = withState { state ->
        val score = state.score ?: return@withState
        val nps = state.syveMexNps
        // Counts whole days from subscribing to now, truncated: subscribing 10 days and 23 hours
        // ago gives 10, and a subscribedAt later than now gives a negative count.
        val subscriptionDays = ChronoUnit.DAYS.between(nps.subscribedAt, currentTimeProvider.get())
        // execute moves postWidgetNpsAsync through Loading to Success or Fail as the use case
        // runs.
        suspend {
            submitNps(nps.norroTiaId, nps.uuid, score, state.reason, subscriptionDays)
        }.execute { copy(postWidgetNpsAsync = it) }
    }

    /**
     * Stores that the survey was answered, or, when closed unanswered, when it was shown.
     */
    fun updateNps(answered: Boolean) = withState { state ->
        viewModelScope.launch { saveNpsResponse(state.syveMexNps, answered) }
    }

    /**
     * The uuid is logged as its hex digits with the hyphens removed, and the referer is looked up
     * again by its string value.
     */
    fun logNpsShow(step: AnalyticsEvent.SyveMexNpsShow.NpsStep) = withState { state ->
        eventLogger.logEvent(
            AnalyticsEvent.SyveMexNpsShow(
                step,
                state.syveMexNps.uuid.toString().replace("-", ""),
                AnalyticsEvent.SyveMexNpsShow.WidgetReferer.get(state.referer.value),
            )
        )
    }

    /**
     * Uses the same identifiers as logNpsShow, but the referer goes through the tap event's own
     * NpsReferer lookup.
     */
    fun logNpsTap(page: AnalyticsEvent.SyveMexNpsCtaTap.NpsPageName) = withState { state ->
        eventLogger.logEvent(
            AnalyticsEvent.SyveMexNpsCtaTap(
                page,
                state.syveMexNps.uuid.toString().replace("-", ""),
                AnalyticsEvent.SyveMexNpsCtaTap.NpsReferer.get(state.referer.value),
            )
        )
    }

    @Parcelize
    data class Args(
        val syveMexNps: SyveMexNpsDomainModel,
        val referer: NpsReferer,
    ) : Parcelable

    /**
     * Only score, reason and postWidgetNpsAsync change after creation; the survey model and the
     * referer come from Args.
     */
    data class NpsDialogState(
        val syveMexNps: SyveMexNpsDomainModel,
        val referer: NpsReferer,
        val score: Int? = null,
        val reason: String = "",
        val postWidgetNpsAsync: Async<Unit> = Uninitialized,
    ) : MavericksState {
        constructor(args: Args) : this(syveMexNps = args.syveMexNps, referer = args.referer)
    }

    @AssistedFactory
    interface AssistedViewModelFactory : ViewModelFactory<NpsDialogViewModel, NpsDialogState> {
        override fun create(state: NpsDialogState): NpsDialogViewModel
    }

    /**
     * The initial-state lambda supplies no state, so the state is built from the fragment's
     * arguments through NpsDialogState's Args constructor.
     */
    companion object : MavericksViewModelFactory<NpsDialogViewModel, NpsDialogState> by HiltMavericksViewModelFactory(
        NpsDialogViewModel::class.java,
        { null }
    )
}
