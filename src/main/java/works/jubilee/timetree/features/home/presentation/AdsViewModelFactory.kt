package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import app.lifecycle._fragmentArgsProvider
import app.lifecycle.c0_2
import app.lifecycle.o_2
import app.lifecycle.y0_2
import kotlin.reflect.KClass

/**
 * Builds the HomeHeadlineViewModel from the fragment's activity, its arguments and the fragment
 * itself. requireActivity throws if the fragment is not attached.
 */
private class AdsViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val inlinedViewModelClass: KClass<*>,
) : (c0_2<HomeHeadlineViewModel, HeadlineState>) -> HomeHeadlineViewModel {
    override fun invoke(
        stateFactory: c0_2<HomeHeadlineViewModel, HeadlineState>,
    ): HomeHeadlineViewModel {
        return y0_2.get(
            viewModelClass.java,
            HeadlineState::class.java,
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
