/*
 * Creates or fetches a fragment-scoped Mavericks view model when a lazy delegate first asks for
 * it. The provider stores the instance under the class name of viewModelClassInlined, and pairs it
 * with HomeHeadlineViewModel.HomeState as the state class.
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

public class AlbumViewModelFactory(
    viewModelClass: KClass<out MavericksViewModel<MavericksState>>,
    thisFragmentViewModel: Fragment,
    viewModelClassInlined: KClass<out MavericksViewModel<MavericksState>>
) : (MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>) -> MavericksViewModel<MavericksState> {
    private val viewModelClass = viewModelClass
    private val thisFragmentViewModel = thisFragmentViewModel
    private val viewModelClassInlined =
        viewModelClassInlined
    
    /**
     * requireActivity throws if the fragment is not attached, so this can only succeed after
     * attachment; stateFactory builds the initial state only when nothing is stored under the key
     * yet.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>):
            MavericksViewModel<MavericksState> = MavericksViewModelProvider.get(
        viewModelClass.java,
        HomeHeadlineViewModel.HomeState::class.java,
        FragmentViewModelContext(
            thisFragmentViewModel.requireActivity(),
            thisFragmentViewModel._fragmentArgsProvider(),
            thisFragmentViewModel
        ),
        viewModelClassInlined.java.name,
        initialStateFactory = stateFactory
    )
}
