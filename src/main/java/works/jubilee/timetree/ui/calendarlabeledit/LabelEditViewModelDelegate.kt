/*
 * Supplies the Mavericks lazy view model delegate for a fragment property. It forwards the view
 * model class, the State class, a name provider built from the inlined class, and the factory
 * lambda to Mavericks' global delegate factory.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import androidx.fragment.app.Fragment

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel

internal class LabelEditViewModelDelegate(
    private val viewModelClass: KClass<MavericksViewModel<LabelEditViewModel.State>>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<MavericksViewModel<LabelEditViewModel.State>, LabelEditViewModel.State>) -> MavericksViewModel<LabelEditViewModel.State>,
    private val viewModelClassInlined: KClass<*>,
) : MavericksDelegateProvider<Fragment, MavericksViewModel<LabelEditViewModel.State>>() {
    /**
     * The existingViewModel flag and the provider lambda pass through unchanged; a delegate is
     * created for each property that uses this provider.
     */
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<MavericksViewModel<LabelEditViewModel.State>> =
        Mavericks.viewModelDelegateFactory
            .createLazyViewModel(
                thisRef,
                property,
                viewModelClass,
                ViewModelClassNameProvider(viewModelClassInlined),
                LabelEditViewModel.State::class,
                existingViewModel,
                viewModelProvider
            )
}
