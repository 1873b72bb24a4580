package works.jubilee.timetree.mavericks

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.RealMavericksStateFactory
import com.airbnb.mvrx.StateRestorer
import com.airbnb.mvrx.ViewModelContext
import works.jubilee.timetree.core.ui.display.requireActivityContext

/**
 * The Mavericks view model of a view, made once the view is attached (see [ViewLazy]), when it has its fragment and
 * activity: scoped to the fragment that holds the view when [attachToFragment], else to the activity.
 * [initialStateProvider] gives the first state; where it is null or gives null, Mavericks makes it (the view model's
 * factory, else the state's defaults).
 */
inline fun <V, reified VM : MavericksViewModel<S>, reified S : MavericksState> V.viewMavericksViewModel(
    attachToFragment: Boolean = false,
    noinline initialStateProvider: ((ViewModelContext) -> S?)? = null,
): Lazy<VM> where V : View, V : MavericksView = ViewLazy(this) {
    val activity = requireActivityContext<ComponentActivity>()
    val viewModelContext = if (attachToFragment) {
        FragmentViewModelContext(activity, null, findFragment<Fragment>())
    } else {
        ActivityViewModelContext(activity, null)
    }
    MavericksViewModelProvider.get(
        VM::class.java,
        S::class.java,
        viewModelContext,
        VM::class.java.name,
        initialStateFactory = object : MavericksStateFactory<VM, S> {
            override fun createInitialState(
                viewModelClass: Class<out VM>,
                stateClass: Class<out S>,
                viewModelContext: ViewModelContext,
                stateRestorer: StateRestorer<VM, S>?,
            ): S = initialStateProvider?.invoke(viewModelContext)?.let { stateRestorer?.toRestoredState?.invoke(it) ?: it }
                ?: RealMavericksStateFactory<VM, S>().createInitialState(viewModelClass, stateClass, viewModelContext, stateRestorer)
        },
    )
}
