/*
 * Holds an alias code and the async result of checking it, in a Mavericks view model. validate
 * runs the injected use case and stores each stage of the check as Loading, Success or Fail,
 * together with the code that was checked. clearAliasCodeCheckResult puts the result back to
 * Uninitialized, and invalidAliasCode is derived from that result. The companion creates instances
 * through Hilt, taking the first state from an activity that implements InitialStateProvider.
 */
package works.jubilee.timetree.cyranix.ui.components

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import mavericks.ViewModelFactory
import mavericks.HiltMavericksViewModelFactory
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import works.jubilee.timetree.domain.cyranix.usecase.ValidateCyraNixAliasCode

internal class AliasCodeViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val validateCyraNixAliasCodeUseCase: ValidateCyraNixAliasCode,
) : MavericksViewModel<AliasCodeViewModel.State>(initialState) {

    internal data class State(
        val aliasCode: String,
        val aliasCodeConfirmAsync: Async<Boolean> = Uninitialized,
    ) : MavericksState {

        /**
         * True only when the check threw (Fail) or returned false (Success(false)); Uninitialized
         * and Loading both read as not invalid.
         */
        val invalidAliasCode: Boolean
            get() = aliasCodeConfirmAsync is Fail ||
                (aliasCodeConfirmAsync is Success && !aliasCodeConfirmAsync.invoke())
    }

    fun clearAliasCodeCheckResult() {
        // Resets only the result and keeps aliasCode, so invalidAliasCode becomes false until the
        // next validate.
        setState { copy(aliasCodeConfirmAsync = Uninitialized) }
    }

    fun validate(aliasCode: String) {
        withState { state ->
            viewModelScope.launch {
                // A check is already running; don't start another one.
                if (state.aliasCodeConfirmAsync is Loading) return@launch
                // execute first reduces with Loading, then with Success holding the use case's
                // Boolean, or with Fail if it throws.
                suspend { validateCyraNixAliasCodeUseCase(aliasCode) }.execute {
                    // Every emission, Loading included, also stores the code under check, so
                    // aliasCode changes as soon as the check starts.
                    copy(aliasCode = aliasCode, aliasCodeConfirmAsync = it)
                }
            }
        }
    }

    @AssistedFactory
    interface ViewModelFactory : mavericks.ViewModelFactory<AliasCodeViewModel, State> {
        override fun create(state: State): AliasCodeViewModel
    }

    companion object : MavericksViewModelFactory<AliasCodeViewModel, State> by HiltMavericksViewModelFactory(
        AliasCodeViewModel::class.java,
        {
            (activity as? InitialStateProvider)?.initialState()
        },
    )

    internal interface InitialStateProvider {
        fun initialState(): State
    }
}
