/*
 * Provides a fragment's HomeScreenViewModel as a lazy property through the Mavericks delegate
 * factory, keyed by the name of inlinedViewModelClass.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import kotlin.reflect.KClass

private class HomeViewModelDelegate(
    private val viewModelClass: KClass<*>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<HomeScreenViewModel, HomeScreenState>) -> HomeScreenViewModel,
    private val inlinedViewModelClass: KClass<*>,
) : MavericksDelegateProvider<Fragment, HomeScreenViewModel>() {
    /**
     * Kotlin calls this when the property is declared. The returned Lazy defers lookup or creation
     * of the view model until first access.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: kotlin.reflect.KProperty<*>,
    ): kotlin.Lazy<HomeScreenViewModel> {
        // The key comes from HomeViewModelKeyProvider. existingViewModel and viewModelProvider are
        // forwarded unchanged to the factory.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel<HomeScreenViewModel, HomeScreenState>(
            thisRef,
            property,
            viewModelClass,
            HomeViewModelKeyProvider(inlinedViewModelClass),
            HomeScreenState::class,
            existingViewModel,
            viewModelProvider,
        )
    }
}
