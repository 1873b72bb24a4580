/*
 * Sets up lazy access from a fragment property to a view model with
 * EventCompletionViewModel.State. The key is built from a class name.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Pairs with QuaternaryViewModelInitializer, whose type matches viewModelProvider here. Sharing
 * inlinedViewModelClass means sharing the key.
 */
class QuaternaryViewModelDelegate<T, VM : MavericksViewModel<EventCompletionViewModel.State>>(
        private val viewModelClass: KClass<VM>,
        private val existingViewModel: Boolean,
        private val viewModelProvider: (stateFactory: MavericksStateFactory<VM, EventCompletionViewModel.State>) -> VM,
        private val inlinedViewModelClass: KClass<VM>) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView
{

    // Invoked at property setup; nothing is created until the returned Lazy is read.
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        // Only inlinedViewModelClass forms the key. The state class and existingViewModel are
        // fixed per delegate.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
                thisRef,
                property,
                viewModelClass,
                keyFactory = { inlinedViewModelClass.java.name },
                EventCompletionViewModel.State::class,
                existingViewModel = existingViewModel,
                viewModelProvider = viewModelProvider)
    }
}
