/*
 * Holds the state for entering an alias code and checking it with a validation use case, and
 * exposes whether the last check rejected it. validate launches a coroutine that runs the use case
 * and writes each Async stage into state, together with the code. clearAliasCodeCheckResult drops
 * that result. The companion factory takes the initial state from the hosting activity when it
 * implements InitialStateSource.
 */
package works.jubilee.timetree.cyranix.ui.components

import app.mavericks.ViewModelFactory
import app.mavericks.ViewModelFactoryDelegate
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.cyranix.usecase.ValidateCyraNixAliasCodeUseCase

class AliasCodeInputViewModel @AssistedInject constructor(
    @Assisted initialState: AliasCodeState,
    private val validateCyraNixAliasCodeUseCase: ValidateCyraNixAliasCodeUseCase,
) : MavericksViewModel<AliasCodeState>(initialState) {

    fun validate(aliasCode: String) = withState {
        viewModelScope.launch {
            // 検証中は重複して検証しない
            if (it.aliasCodeConfirmAsync is Loading) {
                return@launch
            }

            // execute updates state at every stage, Loading first and then Success or Fail, so
            // aliasCode is replaced as soon as the check starts.
            suspend { validateCyraNixAliasCodeUseCase(aliasCode) }.execute {
                copy(
                    aliasCode = aliasCode,
                    aliasCodeConfirmAsync = it,
                )
            }
        }
    }

    fun clearAliasCodeCheckResult() = setState {
        // Only the result is reset; the entered aliasCode stays.
        copy(aliasCodeConfirmAsync = Uninitialized)
    }

    data class AliasCodeState(
        val aliasCode: String,
        val aliasCodeConfirmAsync: Async<Boolean> = Uninitialized,
    ) : MavericksState {
        /**
         * A thrown error or a use case result of false both count as invalid; Uninitialized and
         * Loading do not, so no error shows while a check is pending.
         */
        val invalidAliasCode: Boolean
            get() = aliasCodeConfirmAsync is Fail ||
                    (aliasCodeConfirmAsync is Success && aliasCodeConfirmAsync() != true)
    }

    @works.jubilee.timetree.cyranix.ui.components.AssistedFactory
    interface AssistedFactory : ViewModelFactory {
        override fun create(state: MavericksState): MavericksViewModel<*>
        fun create(state: AliasCodeState): AliasCodeInputViewModel
    }

    interface InitialStateSource {
        fun initialState(): AliasCodeState
    }

    companion object : MavericksViewModelFactory<AliasCodeInputViewModel, AliasCodeState> by ViewModelFactoryDelegate(
        AliasCodeInputViewModel::class.java,
        { viewModelContext ->
            val activity = viewModelContext.activity as? InitialStateSource

            activity?.initialState()
        },
    )
}
