package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import app.lifecycle.c0_2
import app.lifecycle.q_2
import app.lifecycle.s_2
import kotlin.reflect.KClass

private class AdsViewModelDelegate(
    private val viewModelClass: KClass<*>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (c0_2<HomeHeadlineViewModel, HeadlineState>) -> HomeHeadlineViewModel,
    private val inlinedViewModelClass: KClass<*>,
) : s_2<Fragment, HomeHeadlineViewModel>() {
    /**
     * Gives each delegated property a lazy HomeHeadlineViewModel. It is keyed by the class name of
     * inlinedViewModelClass and built through viewModelProvider when first read.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: kotlin.reflect.KProperty<*>,
    ): kotlin.Lazy<HomeHeadlineViewModel> {
        return q_2.viewModelDelegateFactory.createLazyViewModel<HomeHeadlineViewModel, HeadlineState>(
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
