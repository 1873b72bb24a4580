/*
 * Resolves a view model holding CyraNixViewModel.State in one fragment's scope. It builds the
 * context from that fragment, then asks Mavericks for the instance stored under a class-name key.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

/**
 * Creates or fetches the view model holding CyraNixState, scoped to the given fragment.
 */
class AuxiliaryViewModelInitializer<VM : MavericksViewModel<CyraNixViewModel.State>>(private val viewModelClass: KClass<VM>,
                                    private val thisFragmentViewModel: Fragment, private val inlinedViewModelClass: KClass<VM>) : Function1<MavericksStateFactory<VM, CyraNixViewModel.State>, VM> {
    /**
     * Returns the instance already held under the key in this fragment's scope, or builds one with
     * stateFactory. Repeated calls on the same fragment therefore yield one object.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, CyraNixViewModel.State>):
            VM {
        // requireActivity throws IllegalStateException while the fragment is detached, so this
        // must run after attachment. The arguments come from the fragment's own args.
        val viewModelContext = FragmentViewModelContext(
            activity = thisFragmentViewModel.requireActivity(),
            args = thisFragmentViewModel._fragmentArgsProvider(),
            fragment = thisFragmentViewModel,
        )

        // The key is the binary class name of inlinedViewModelClass, such as Outer$Inner for a
        // nested class, and never that of viewModelClass.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = CyraNixViewModel.State::class.java,
            viewModelContext = viewModelContext,
            key = inlinedViewModelClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
