/*
 * Holds the survey dialog's state and sends the answer. showContents switches between the score
 * page and the reason page, while selectScore and onReasonValueChange store the inputs. submit
 * reads the latest state, posts the score and reason with the locale manager's country and the
 * stage, and records the request's progress in submitAsync for the UI to observe.
 */
package works.jubilee.timetree.features.lansavik.presentation

import android.os.Parcelable
import app.kpi.LansaVikScore
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.parcelize.Parcelize
import kpiservice.DependableKPIRequestService
import mavericks.ViewModelFactory as MavericksAssistedViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import works.jubilee.timetree.core.locale.LocaleManager

/**
 * The satisfaction survey's two pages (a score, then an optional reason) and its submit, which
 * posts the answer for the stage the dialog was opened with.
 */
class LansaVikDialogViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val dependableKPIRequestService: DependableKPIRequestService,
    private val localeManager: LocaleManager,
) : MavericksViewModel<LansaVikDialogViewModel.State>(initialState) {

    enum class Contents { Score, Reason }

    @Parcelize
    data class Args(val stage: String) : Parcelable

    data class State(
        val stage: String,
        val currentContents: Contents = Contents.Score,
        val selectedScore: LansaVikScore? = null,
        val reason: String? = null,
        val submitAsync: Async<Unit> = Uninitialized,
    ) : MavericksState {
        /**
         * Only the stage comes from Args; every other field starts at its default, so a new dialog
         * opens on the Score page with no score, no reason and an Uninitialized submit.
         */
        constructor(args: Args) : this(stage = args.stage)
    }

    fun showContents(contents: Contents) = setState { copy(currentContents = contents) }

    fun selectScore(score: LansaVikScore) = setState { copy(selectedScore = score) }

    fun onReasonValueChange(reason: String) = setState { copy(reason = reason) }

    fun submit() = withState { state ->
        // A submit in flight, or one without a score, sends nothing.
        val score = state.selectedScore ?: return@withState
        // Checking Loading keeps a double tap from posting twice; after a Success or Fail, submit
        // may post again.
        if (state.submitAsync is Loading) return@withState
        // execute moves submitAsync to Loading, then to Success or Fail with the call's outcome;
        // the reason is sent as is, null if nothing was typed.
        suspend {
            dependableKPIRequestService.postFeedback(localeManager.country, state.stage, score, state.reason)
        }.execute { copy(submitAsync = it) }
    }

    @AssistedFactory
    interface Factory : MavericksAssistedViewModelFactory<LansaVikDialogViewModel, State> {
        override fun create(state: State): LansaVikDialogViewModel
    }

    /**
     * The companion lets Mavericks build this view model through Hilt, which creates it with
     * Factory and the initial state.
     */
    companion object : MavericksViewModelFactory<LansaVikDialogViewModel, State> by hiltMavericksViewModelFactory()
}
