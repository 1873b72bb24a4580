package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import app.lifecycle._fragmentArgsProvider
import app.lifecycle.c0_2
import app.lifecycle.o_2
import app.lifecycle.y0_2
import kotlin.reflect.KClass

/**
 * Builds the HomeScreenViewModel from the fragment's activity, its arguments and the fragment
 * itself. requireActivity throws if the fragment is not attached.
 */
private class HomeViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val inlinedViewModelClass: KClass<*>,
) : (c0_2<HomeScreenViewModel, HomeScreenState>) -> HomeScreenViewModel {
    override fun invoke(
        stateFactory: c0_2<HomeScreenViewModel, HomeScreenState>,
    ): HomeScreenViewModel {
        return y0_2.get(
            viewModelClass.java,
            HomeScreenState::class.java,
            o_2(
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
