/*
 * Creation function that Mavericks calls with a state factory to build a HomeScreenViewModel for a
 * fragment.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import kotlin.reflect.KClass

private class HomeViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val inlinedViewModelClass: KClass<*>,
) : (MavericksStateFactory<HomeScreenViewModel, HomeScreenState>) -> HomeScreenViewModel {
    /**
     * Wraps the fragment's activity, its arguments and the fragment in a FragmentViewModelContext.
     * It then fetches the view model stored under the inlinedViewModelClass name, passing false
     * for the existing-view-model flag so a new one can be created. requireActivity throws when
     * the fragment is detached.
     */
    override fun invoke(
        stateFactory: MavericksStateFactory<HomeScreenViewModel, HomeScreenState>,
    ): HomeScreenViewModel {
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            HomeScreenState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment,
            ),
            inlinedViewModelClass.java.name,
            false,
            stateFactory,
        )
    }
}
