/*
 * Gives a fragment property a lazily obtained MonthlyAdViewModel through Mavericks' global
 * delegate factory. It passes the view model and state classes, a key supplier built from
 * viewModelKeyClass, and the provider. MonthlyAdViewModelFactory also uses
 * viewModelKeyClass.java.name as its key, so the two agree when both are built with the same key
 * class.
 */
package works.jubilee.timetree.ui.group

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Provides a lazily created MonthlyAdViewModel for a fragment property.
class MonthlyAdViewModelDelegate(
    private val viewModelClass: KClass<MonthlyAdViewModel>,
    private val existingViewModel: Boolean,
    private val viewModelProvider: (MavericksStateFactory<MonthlyAdViewModel, MonthlyAdViewModel.State>) -> MonthlyAdViewModel,
    private val viewModelKeyClass: KClass<*>
) : MavericksDelegateProvider<Fragment, MonthlyAdViewModel>() {
    /**
     * Kotlin calls this once for each property declared with `by` on this provider, with the
     * owning fragment as thisRef.
     */
    public override fun provideDelegate(thisRef: Fragment, property: KProperty<*>):
    Lazy<MonthlyAdViewModel> {
        // existingViewModel and viewModelProvider are passed on unchanged, so whether the view
        // model is created or reused is left to them and Mavericks.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            MonthlyAdViewModelClassName(viewModelKeyClass),
            MonthlyAdViewModel.State::class,
            existingViewModel,
            viewModelProvider,
        )
    }
}
