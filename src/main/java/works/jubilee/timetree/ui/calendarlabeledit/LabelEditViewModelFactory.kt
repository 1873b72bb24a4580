/*
 * Resolves the label-edit view model through MavericksViewModelProvider when the lazy delegate
 * first needs it. It builds a fragment view model context from the host activity, the fragment's
 * arguments and the fragment itself.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import androidx.fragment.app.Fragment

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider

import kotlin.reflect.KClass

/**
 * Creates the view model scoped to the fragment, keyed by the view model class name.
 */
internal class LabelEditViewModelFactory(
    private val viewModelClass: KClass<MavericksViewModel<LabelEditViewModel.State>>,
    private val fragment: Fragment,
    private val viewModelClassInlined: KClass<*>,
) : Function1<MavericksStateFactory<MavericksViewModel<LabelEditViewModel.State>, LabelEditViewModel.State>, MavericksViewModel<LabelEditViewModel.State>> {
    override fun invoke(
        stateFactory: MavericksStateFactory<MavericksViewModel<LabelEditViewModel.State>, LabelEditViewModel.State>
    ): MavericksViewModel<LabelEditViewModel.State> {
        // requireActivity throws if the fragment is not attached, so this must run after
        // attachment. The key is the same class name that ViewModelClassNameProvider returns.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            LabelEditViewModel.State::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            viewModelClassInlined.java.name,
            false,
            stateFactory
        )
    }
}
