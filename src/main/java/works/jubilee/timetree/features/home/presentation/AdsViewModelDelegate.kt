/*
 * Provides a fragment's HomeHeadlineViewModel as a lazy property through the Mavericks delegate
 * factory. The view model is keyed by the name of inlinedViewModelClass rather than by
 * viewModelClass.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.components.headline.composable.HeadlineState
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import kotlin.reflect.KClass

private class AdsViewModelDelegate(
    private val viewModelClass: KClass<*>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<HomeHeadlineViewModel, HeadlineState>) -> HomeHeadlineViewModel,
    private val inlinedViewModelClass: KClass<*>,
) : MavericksDelegateProvider<Fragment, HomeHeadlineViewModel>() {
    /**
     * Kotlin calls this when the delegated property is declared. It returns a Lazy, so the view
     * model is looked up or created only on first access.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: kotlin.reflect.KProperty<*>,
    ): kotlin.Lazy<HomeHeadlineViewModel> {
        // Delegates that use the same inlinedViewModelClass resolve to the same key.
        // existingViewModel and viewModelProvider are passed through unchanged.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel<HomeHeadlineViewModel, HeadlineState>(
            thisRef,
            property,
            viewModelClass,
            AdsViewModelKeyProvider(inlinedViewModelClass),
            HeadlineState::class,
            existingViewModel,
            viewModelProvider,
        )
    }
}
