/*
 * Supplies a lazily created, fragment-scoped view model through Kotlin's provideDelegate hook, so
 * a property declared with `by` gets its instance when it is first read. Construction is handed to
 * viewModelProvider, and the state class given to Mavericks is AlbumViewModel.AlbumState.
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
import works.jubilee.timetree.features.album.ui.AlbumViewModel

public class EventViewModelDelegate(
    viewModelClass: KClass<out MavericksViewModel<MavericksState>>,
    existingViewModel: Boolean,
    viewModelProvider: (MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>) ->
    MavericksViewModel<MavericksState>,
    viewModelClassInlined: KClass<out MavericksViewModel<MavericksState>>
) : MavericksDelegateProvider<Fragment,
        MavericksViewModel<MavericksState>>() {
    private val viewModelClass = viewModelClass
    private val existingViewModel = existingViewModel
    private val viewModelProvider =
        viewModelProvider
    
    private val viewModelClassInlined =
        viewModelClassInlined
    
    /**
     * The key lambda yields the class name of viewModelClassInlined, which must equal the key the
     * provider passes to MavericksViewModelProvider so both reach one stored instance;
     * existingViewModel is forwarded unchanged.
     */
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>):
            Lazy<MavericksViewModel<MavericksState>> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef, property, viewModelClass,
            { viewModelClassInlined.java.name },
            AlbumViewModel.AlbumState::class,
            existingViewModel,
            viewModelProvider
        )
}
