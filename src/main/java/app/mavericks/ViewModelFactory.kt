package app.mavericks

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel

/**
 * Factory that creates a [VM] from its initial [S] state.
 *
 * @param VM [MavericksViewModel] that this factory creates
 * @param S [MavericksState] of that [VM].
 */
interface ViewModelFactory<out VM : MavericksViewModel<S>, S : MavericksState> {
    /**
     * Builds the VM from the initial state it is given.
     */
    fun create(state: S): VM
}
