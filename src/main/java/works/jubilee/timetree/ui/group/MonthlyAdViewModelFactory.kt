/*
 * Produces the MonthlyAdViewModel when Mavericks invokes it with an initial state factory. It
 * wraps the fragment, its activity and its arguments in a FragmentViewModelContext. It then asks
 * MavericksViewModelProvider for the view model stored under the JVM name of viewModelKeyClass.
 */
package works.jubilee.timetree.ui.group

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

// Builds the MonthlyAdViewModel for the fragment, keyed by the name of viewModelKeyClass.
class MonthlyAdViewModelFactory(
    private val viewModelClass: KClass<MonthlyAdViewModel>,
    private val fragment: Fragment,
    private val viewModelKeyClass: KClass<*>
) : (MavericksStateFactory<MonthlyAdViewModel, MonthlyAdViewModel.State>) -> MonthlyAdViewModel {
    public override fun invoke(
        stateFactory: MavericksStateFactory<MonthlyAdViewModel, MonthlyAdViewModel.State>
    ): MonthlyAdViewModel {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // may only run after attachment. The key must match the name MonthlyAdViewModelClassName
        // yields for the same key class.
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = MonthlyAdViewModel.State::class.java,
            viewModelContext = FragmentViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
                fragment = fragment
            ),
            key = viewModelKeyClass.java.name,
            initialStateFactory = stateFactory,
        )
    }
}
