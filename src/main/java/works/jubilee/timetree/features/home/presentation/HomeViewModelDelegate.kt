package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import app.lifecycle.c0_2
import app.lifecycle.q_2
import app.lifecycle.s_2
import kotlin.reflect.KClass

private class HomeViewModelDelegate(
    private val viewModelClass: KClass<*>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (c0_2<HomeScreenViewModel, HomeScreenState>) -> HomeScreenViewModel,
    private val inlinedViewModelClass: KClass<*>,
) : s_2<Fragment, HomeScreenViewModel>() {
    /**
     * Gives each delegated property a lazy HomeScreenViewModel. It is keyed by the class name of
     * inlinedViewModelClass and built through viewModelProvider when first read.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: kotlin.reflect.KProperty<*>,
    ): kotlin.Lazy<HomeScreenViewModel> {
        return q_2.viewModelDelegateFactory.createLazyViewModel<HomeScreenViewModel, HomeScreenState>(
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
