/*
 * Creation function that Mavericks calls with a state factory to build a HomeHeadlineViewModel for
 * a fragment.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.components.headline.composable.HeadlineState
import androidx.fragment.app.Fragment
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelProvider
import kotlin.reflect.KClass

private class AdsViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val inlinedViewModelClass: KClass<*>,
) : (MavericksStateFactory<HomeHeadlineViewModel, HeadlineState>) -> HomeHeadlineViewModel {
    /**
     * Builds a FragmentViewModelContext from the fragment's activity, its arguments and the
     * fragment itself, then asks MavericksViewModelProvider for the view model stored under the
     * inlinedViewModelClass name. Passing false for the existing-view-model flag lets a new
     * instance be created. requireActivity throws if the fragment is not attached.
     */
    override fun invoke(
        stateFactory: MavericksStateFactory<HomeHeadlineViewModel, HeadlineState>,
    ): HomeHeadlineViewModel {
        // viewModelClass is untyped, so the cast to a HomeHeadlineViewModel class is not checked
        // here.
        @Suppress("UNCHECKED_CAST")
        return MavericksViewModelProvider.get(
            viewModelClass.java as Class<out HomeHeadlineViewModel>,
            HeadlineState::class.java,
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
