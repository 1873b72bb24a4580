/*
 * Holds the screen state for viewing, removing and inviting the managers of one CyraNix, using
 * Mavericks. Each public method launches a coroutine in viewModelScope and calls one use case with
 * the id taken from the initial state. It then writes the outcome into State through setState.
 * Removing another manager calls loadMembers to refresh the list, while removing oneself only sets
 * isDeleted. The companion factory gets the starting State from the hosting activity through the
 * provider interface.
 */
package works.jubilee.timetree.cyranix.ui

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.manager.CreateCyraNixManagerInviteUrl as CreateCyraNixManagerInviteUrlUseCase
import works.jubilee.timetree.domain.cyranix.usecase.manager.DeleteCyraNixManager as DeleteCyraNixManagerUseCase
import works.jubilee.timetree.domain.cyranix.usecase.manager.GetCyraNixManagers as GetCyraNixManagersUseCase

class CyraNixManagersViewModel @AssistedInject constructor(
    @Assisted initialState: CyraNixManagersViewModel.State,
    private val getCyraNixManagersUseCase: GetCyraNixManagersUseCase,
    private val deleteCyraNixManagerUseCase: DeleteCyraNixManagerUseCase,
    private val createCyraNixManagerInviteUrlUseCase: CreateCyraNixManagerInviteUrlUseCase,
) : MavericksViewModel<CyraNixManagersViewModel.State>(initialState) {

    /**
     * The id is read once at construction, so later copies of State that change cyraNix do not
     * change which CyraNix these calls target.
     */
    private val cyraNixId = initialState.cyraNix.id

    fun loadMembers() {
        viewModelScope.launch {
            val members = getCyraNixManagersUseCase.invoke(cyraNixId = cyraNixId)
            // Replaces the whole list with the fetched one instead of merging it, so the list
            // shows only what the use case returned.
            setState { copy(cyraNixManagers = members) }
        }
    }

    fun deleteMember(managerId: Long, isDeleteMe: Boolean) {
        viewModelScope.launch {
            // Cancellation is rethrown; any other exception becomes a failed result.
            val result = try {
                Result.success(
                    deleteCyraNixManagerUseCase.invoke(
                        cyraNixId = cyraNixId,
                        cyraNixManagerId = managerId,
                        isDeleteMe = isDeleteMe,
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.onSuccess {
                // Removing oneself ends with isDeleted rather than a reload, so the UI can react
                // to that flag.
                if (isDeleteMe) {
                    setState { copy(isDeleted = true) }
                } else {
                    // Removing someone else reloads the list from the use case instead of dropping
                    // the entry locally.
                    loadMembers()
                }
            }.onFailure { throwable ->
                setState { copy(onErrorMessage = throwable) }
            }
        }
    }

    fun createInviteUrl() {
        viewModelScope.launch {
            // Cancellation is rethrown; any other exception becomes a failed result.
            val result = try {
                Result.success(
                    createCyraNixManagerInviteUrlUseCase.invoke(cyraNixId = cyraNixId)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.onSuccess { inviteUrl ->
                setState { copy(inviteUrl = inviteUrl) }
            }.onFailure { throwable ->
                setState { copy(onErrorMessage = throwable) }
            }
        }
    }

    /**
     * The lambda yields null when the activity does not implement
     * CyraNixManagersInitialStateProvider.
     */
    companion object :
        MavericksViewModelFactory<CyraNixManagersViewModel, State> by HiltMavericksViewModelFactory(
            CyraNixManagersViewModel::class.java,
            {
                (activity as? CyraNixManagersInitialStateProvider)
                    ?.initialState()
            },
        )

    data class State(
        @PersistState val cyraNix: CyraNixDomainModel,
        @PersistState val cyraNixManagers: List<CyraNixManagerDomainModel> = emptyList(),
        val isDeleted: Boolean = false,
        val inviteUrl: String? = null,
        val onErrorMessage: Throwable? = null,
    ) : MavericksState

    /**
     * Dagger generates this factory, passing State as the assisted argument and injecting the
     * three use cases.
     */
    @dagger.assisted.AssistedFactory
    interface CyraNixManagersViewModelAssistedFactory :
        ViewModelFactory<CyraNixManagersViewModel, State> {
        override fun create(state: State): CyraNixManagersViewModel
    }

    /**
     * The host activity implements this so the companion factory can build the first State, which
     * must include cyraNix.
     */
    interface CyraNixManagersInitialStateProvider {
        fun initialState(): State
    }
}
