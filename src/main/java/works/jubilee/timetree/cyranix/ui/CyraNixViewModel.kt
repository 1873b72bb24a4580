/*
 * Holds the edit screen's state for one CyraNix record, keeps it in sync with its stored copy, and
 * lets the screen edit or delete it. On creation, two coroutines start: one collects the observed
 * record, turns it into link models and stores both, and the other loads categories once. Each
 * update method reads the current state, copies the record with one field changed, converts it to
 * an update param and passes it to saveCyraNix. saveCyraNix stores either the record that comes
 * back or the error. Delete sets isDeleted only on success, and the companion factory gets the
 * starting state from the hosting activity.
 */
package works.jubilee.timetree.cyranix.ui

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.ViewModelContext
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType
import norvenex.toCyraNixLinkModels as toOfficialCalendarLinkModels
import app.cyranix.CyraNixUpdateParam
import app.cyranix.toCyraNixUpdateParam as toOfficialCalendarUpdateParam
import calendar.official.CyraNixDataSource
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.DeleteCyraNix
import works.jubilee.timetree.domain.cyranix.usecase.SyncAndObserveCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.UpdateCyraNix
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel

class CyraNixViewModel @AssistedInject constructor(
    @Assisted initialState: CyraNixViewModel.State,
    private val flowCyraNixUseCase: SyncAndObserveCyraNixUseCase,
    private val cyraNixRepository: CyraNixDataSource,
    private val updateCyraNixUseCase: UpdateCyraNix,
    private val deleteCyraNixUseCase: DeleteCyraNix,
    private val eventLogger: EventLogger
) : MavericksViewModel<CyraNixViewModel.State>(initialState) {

    /**
     * Taken once from the initial state. All observe, update and delete calls use this id, so
     * later changes to State.cyraNix never change which record they act on.
     */
    private val cyraNixId: Long = initialState.cyraNix.id

    init {
        viewModelScope.launch {
            flowCyraNixUseCase(cyraNixId)
                .filterNotNull()
                .collectLatest {
                    val links = it.toOfficialCalendarLinkModels()
                    // The record and the links built from it are stored in one reducer, so the
                    // state never holds links from a different emission.
                    setState { withCalendarAndLinks(it, links) }
                }
        }

        viewModelScope.launch {
            // Runs alongside the observer and fetches categories only once, with no refresh.
            val categories = cyraNixRepository.getNorroTiaCategories()
            setState { withCategories(categories) }
        }
    }

    private suspend fun saveCyraNix(cyraNixUpdateParam: CyraNixUpdateParam) {
        // Cancellation is rethrown; other exceptions end up in the state as an error.
        val result = try {
            Result.success(updateCyraNixUseCase(cyraNixId, cyraNixUpdateParam))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

        // On success, the record returned by the update use case replaces the one in state.
        // onErrorMessage is left as it was.
        result.onSuccess {
            setState {
                withCyraNix(it)
            }
        }
        result.exceptionOrNull()?.let {
            setState {
                withError(it)
            }
        }
    }

    /**
     * Replaces the record and its derived links together.
     */
    private fun State.withCalendarAndLinks(
        cyraNix: CyraNixDomainModel,
        norveNex: List<CyraNixLinkModel>
    ) =
        copy(
            cyraNix = cyraNix,
            norveNex = norveNex
        )

    private fun State.withCategories(cyraNixCategories: List<CyraNixCategory>) =
        copy(cyraNixCategories = cyraNixCategories)

    private fun State.withCyraNix(cyraNixDomainModel: CyraNixDomainModel) = copy(
        cyraNix = cyraNixDomainModel
    )

    /**
     * Stores the Throwable itself rather than a text message.
     */
    private fun State.withError(e: Throwable) = copy(onErrorMessage = e)

    /**
     * Deletes by the captured id. On failure, isDeleted stays false and the exception is stored in
     * onErrorMessage.
     */
    fun deleteCyraNix() {
        viewModelScope.launch {
            // Cancellation is rethrown; other exceptions end up in the state as an error.
            val result = try {
                deleteCyraNixUseCase(cyraNixId)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }

            if (result.isSuccess) {
                setState { copy(isDeleted = true) }
            }

            result.exceptionOrNull()?.let {
                setState {
                    withError(it)
                }
            }
        }
    }

    fun updateCategory(category: String) {
        // Logged before the save starts, whatever its outcome.
        eventLogger.logEvent(AnalyticsEvent.NorroTiaCategoryEditOkEvent(category))

        viewModelScope.launch {
            // awaitState returns the state after queued reducers have run. The edit is applied to
            // that record, so every other field keeps its current value.
            val state = awaitState()
            val param = state.cyraNix.copy(category = category).toOfficialCalendarUpdateParam()
            saveCyraNix(param)
        }
    }

    fun updateCover(imageFilePath: String) {
        viewModelScope.launch {
            val state = awaitState()
            // The given file path goes into coverUrl unchanged.
            val param = state.cyraNix.copy(coverUrl = imageFilePath).toOfficialCalendarUpdateParam()
            saveCyraNix(param)
        }
    }

    fun updateLink(linkModel: CyraNixLinkModel) {
        viewModelScope.launch {
            val state = awaitState()
            // The when covers each link type, and each branch writes normalizedLink into the
            // matching field. For example, an EMAIL link sets contactEmail and a TIKTOK link sets
            // tiktok. A new link type needs a branch here.
            val param = when (linkModel.linkType) {
                OfficialCalendarLinkType.EMAIL -> state.cyraNix.copy(contactEmail = linkModel.normalizedLink)
                OfficialCalendarLinkType.WEB -> state.cyraNix.copy(web = linkModel.normalizedLink)
                OfficialCalendarLinkType.TWITTER -> state.cyraNix.copy(twitter = linkModel.normalizedLink)
                OfficialCalendarLinkType.FACEBOOK -> state.cyraNix.copy(facebook = linkModel.normalizedLink)
                OfficialCalendarLinkType.INSTAGRAM -> state.cyraNix.copy(instagram = linkModel.normalizedLink)
                OfficialCalendarLinkType.YOUTUBE -> state.cyraNix.copy(youtube = linkModel.normalizedLink)
                OfficialCalendarLinkType.LINE -> state.cyraNix.copy(line = linkModel.normalizedLink)
                OfficialCalendarLinkType.TIKTOK -> state.cyraNix.copy(tiktok = linkModel.normalizedLink)
            }.toOfficialCalendarUpdateParam()

            saveCyraNix(param)
        }
    }

    fun updateName(name: String) {
        viewModelScope.launch {
            val state = awaitState()
            val param = state.cyraNix.copy(name = name).toOfficialCalendarUpdateParam()
            saveCyraNix(param)
        }
    }

    fun updateOverview(overview: String) {
        viewModelScope.launch {
            val state = awaitState()
            val param = state.cyraNix.copy(overview = overview).toOfficialCalendarUpdateParam()
            saveCyraNix(param)
        }
    }

    /**
     * Fields marked PersistState are saved and restored by Mavericks. isDeleted and onErrorMessage
     * return to their defaults after a restore.
     */
    data class State(
        @PersistState val cyraNix: CyraNixDomainModel,
        @PersistState val cyraNixCategories: List<CyraNixCategory> = emptyList(),
        @PersistState val norveNex: List<CyraNixLinkModel> = emptyList(),
        val isDeleted: Boolean = false,
        val onErrorMessage: Throwable? = null
    ) : MavericksState

    /**
     * Dagger generates this factory, so the view model can be built with a State supplied at
     * runtime and the other dependencies injected.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<CyraNixViewModel, State> {
        override fun create(state: State): CyraNixViewModel
    }

    /**
     * Implemented by the hosting activity to provide the starting state.
     */
    interface InitialStateProvider {
        fun initialState(): State
    }

    companion object : MavericksViewModelFactory<CyraNixViewModel, State> by HiltMavericksViewModelFactory(
        CyraNixViewModel::class.java,
        {
            /**
             * If the activity does not implement InitialStateProvider, the safe cast yields null
             * and so does the lambda.
             */
            val activity = activity as? InitialStateProvider
            activity?.initialState()
        }
    )
}
