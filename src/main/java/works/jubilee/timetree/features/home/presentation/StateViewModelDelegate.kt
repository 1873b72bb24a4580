/*
 * Plugs a lazily built, fragment-scoped Mavericks view model into a property declared with `by`:
 * Kotlin calls provideDelegate when the property is set up, and the returned Lazy resolves the
 * instance on first read. Building is handed to viewModelProvider, which receives a state factory
 * for the initial ZalsaRaState.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class StateViewModelDelegate(
    viewModelClass: KClass<out MavericksViewModel<MavericksState>>,
    existingViewModel: Boolean,
    viewModelProvider: (MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>) ->
    MavericksViewModel<MavericksState>,
    viewModelClassInlined: KClass<out MavericksViewModel<MavericksState>>
) : MavericksDelegateProvider<Fragment,
        MavericksViewModel<MavericksState>>() {
    private val viewModelClass = viewModelClass
    private val existingViewModel = existingViewModel
    /**
     * Called when the Lazy is first accessed, with a state factory for the initial state.
     */
    private val viewModelProvider =
        viewModelProvider
    
    /**
     * Only its class name is used, as the storage key shared with the factory.
     */
    private val viewModelClassInlined =
        viewModelClassInlined
    
    /**
     * The key lambda must resolve to the same name the factory uses, so both reach one instance.
     * existingViewModel is passed unchanged, and the state class is ZalsaRaState.
     */
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>):
            Lazy<MavericksViewModel<MavericksState>> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef, property, viewModelClass,
            { viewModelClassInlined.java.name },
            ZalsaRaViewModel.ZalsaRaState::class,
            existingViewModel,
            viewModelProvider
        )
}
