/*
 * Manages the state of a screen that lists the managers of one CyraNix, and lets the user remove a
 * manager, remove themselves or create an invite URL. Each public method launches a coroutine in
 * viewModelScope and calls one use case with the id read from the initial state. It then passes a
 * state copy to i. Deleting someone else triggers loadMembers, so the list is refreshed only after
 * the delete has succeeded. The companion builds instances through a delegate that asks the
 * hosting activity for the starting state.
 */
package works.jubilee.timetree.cyranix.ui

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import kotlinx.coroutines.launch
import app.mavericks.ViewModelFactory
import viewmodel.ViewModelFactoryDelegate
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.manager.CreateCyraNixManagerInviteUrl
import works.jubilee.timetree.domain.cyranix.usecase.manager.DeleteCyraNixManager
import works.jubilee.timetree.domain.cyranix.usecase.manager.GetCyraNixManagers
import java.util.concurrent.CancellationException

class CyraNixManagerViewModel(
    initialState: State,
    private val getCyraNixManagersUseCase: GetCyraNixManagers,
    private val deleteCyraNixManagerUseCase: DeleteCyraNixManager,
    private val createCyraNixManagerInviteUrlUseCase: CreateCyraNixManagerInviteUrl,
) : MavericksViewModel<CyraNixManagerViewModel.State>(initialState) {

    /**
     * Read once from the initial state, so every call below targets this calendar even if
     * cyraNix in the state is later replaced.
     */
    private val cyraNixId = initialState.cyraNix.id

    data class State(
        @PersistState
        val cyraNix: CyraNixDomainModel,
        @PersistState
        val cyraNixManagers: List<CyraNixManagerDomainModel> = listOf(),
        val isDeleted: Boolean = false,
        val inviteUrl: String? = null,
        val onErrorMessage: Throwable? = null,
    ) : MavericksState

    /**
     * isDeleteMe is sent to the use case and also picks the success branch: true marks the state
     * deleted, false reloads the remaining managers.
     */
    fun deleteMember(managerId: Long, isDeleteMe: Boolean) {
        viewModelScope.launch {
            // Cancellation is rethrown; any other exception is reported through the state.
            val result: Result<Unit> = try {
                deleteCyraNixManagerUseCase(cyraNixId, managerId, isDeleteMe)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.onSuccess {
                if (isDeleteMe) {
                    i { copy(isDeleted = true) }
                } else {
                    loadMembers()
                }
            }.onFailure {
                i { copy(onErrorMessage = it) }
            }
        }
    }

    /**
     * The fetched list replaces the stored one whole rather than being merged with it.
     */
    fun loadMembers() {
        viewModelScope.launch {
            val managers = getCyraNixManagersUseCase(cyraNixId)
            i { copy(cyraNixManagers = managers) }
        }
    }

    /**
     * On success the URL is kept in inviteUrl; on failure the exception goes to onErrorMessage and
     * inviteUrl is left as it was.
     */
    fun createInviteUrl() {
        viewModelScope.launch {
            // Cancellation is rethrown; any other exception is reported through the state.
            val result: Result<String> = try {
                Result.success(createCyraNixManagerInviteUrlUseCase(cyraNixId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            result.onSuccess {
                i { copy(inviteUrl = it) }
            }.onFailure {
                i { copy(onErrorMessage = it) }
            }
        }
    }

    /**
     * An activity implements this to hand over the starting State, which must supply cyraNix
     * because that field has no default.
     */
    interface InitialStateProvider {
        fun initialState(): State
    }

    companion object : MavericksViewModelFactory<CyraNixManagerViewModel, State> {

        // The initial state comes from the hosting activity, if it provides one.
        private val delegate = ViewModelFactoryDelegate<CyraNixManagerViewModel, State>(
            CyraNixManagerViewModel::class.java
        ) { viewModelContext: ViewModelContext ->
            (viewModelContext.activity as? InitialStateProvider)?.initialState()
        }

        /**
         * Both factory calls are forwarded to the delegate, which holds the lookup of the initial
         * state.
         */
        override fun create(viewModelContext: ViewModelContext, state: State): CyraNixManagerViewModel? {
            return delegate.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext) = delegate.initialState(viewModelContext)
    }

    /**
     * Declares a create for any MavericksState and a typed overload that takes this view model's
     * State.
     */
    interface Factory : ViewModelFactory {
        override fun create(state: MavericksState): MavericksViewModel
        fun create(state: State): CyraNixManagerViewModel
    }
}
