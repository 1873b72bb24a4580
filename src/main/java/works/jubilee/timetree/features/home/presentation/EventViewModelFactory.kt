/*
 * Builds or looks up the view model that a Mavericks lazy delegate requests, scoped to the
 * fragment passed in. It pairs viewModelClass with AlbumViewModel.AlbumState and stores the
 * instance under the class name of viewModelClassInlined.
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
import works.jubilee.timetree.features.album.ui.AlbumViewModel

public class EventViewModelFactory(
    viewModelClass: KClass<out MavericksViewModel<MavericksState>>,
    thisFragmentViewModel: Fragment,
    viewModelClassInlined: KClass<out MavericksViewModel<MavericksState>>
) : (MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>) -> MavericksViewModel<MavericksState> {
    private val viewModelClass = viewModelClass
    private val thisFragmentViewModel = thisFragmentViewModel
    private val viewModelClassInlined =
        viewModelClassInlined
    
    /**
     * The context combines the fragment's activity, its arguments and the fragment itself;
     * requireActivity throws when the fragment is detached, so this only works after attachment.
     * stateFactory is used only when nothing is stored under the key.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>):
            MavericksViewModel<MavericksState> = MavericksViewModelProvider.get(
        viewModelClass.java,
        AlbumViewModel.AlbumState::class.java,
        FragmentViewModelContext(
            thisFragmentViewModel.requireActivity(),
            thisFragmentViewModel._fragmentArgsProvider(),
            thisFragmentViewModel
        ),
        viewModelClassInlined.java.name,
        initialStateFactory = stateFactory
    )
}
