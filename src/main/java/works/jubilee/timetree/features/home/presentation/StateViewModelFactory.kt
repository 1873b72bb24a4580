/*
 * Turns a Mavericks state factory into a view model instance held in the fragment's
 * ViewModelStore, reusing one already stored under the same key. Its function type matches the
 * viewModelProvider parameter of StateViewModelDelegate, which calls it on first access.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

/**
 * Builds the fragment-scoped view model for the delegate. The state class passed to the provider
 * is ZalsaRaState, and the created instance is stored under the name of viewModelClassInlined.
 */
public class StateViewModelFactory(
    viewModelClass: KClass<out MavericksViewModel<MavericksState>>,
    thisFragmentViewModel: Fragment,
    viewModelClassInlined: KClass<out MavericksViewModel<MavericksState>>
) : (MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>) -> MavericksViewModel<MavericksState> {
    private val viewModelClass = viewModelClass
    private val thisFragmentViewModel = thisFragmentViewModel
    private val viewModelClassInlined =
        viewModelClassInlined
    
    /**
     * requireActivity throws IllegalStateException if the fragment is detached, so this can only
     * run after attachment; the fragment's arguments go into the context so that Mavericks can
     * derive the initial state from them.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>):
            MavericksViewModel<MavericksState> = MavericksViewModelProvider.get(
        viewModelClass.java,
        ZalsaRaViewModel.ZalsaRaState::class.java,
        FragmentViewModelContext(
            thisFragmentViewModel.requireActivity(),
            thisFragmentViewModel._fragmentArgsProvider(),
            thisFragmentViewModel
        ),
        viewModelClassInlined.java.name,
        initialStateFactory = stateFactory
    )
}
