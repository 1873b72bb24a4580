/*
 * Creates Mavericks view models through Hilt entry points. The initial state comes from the lambda
 * passed in. For creation, the factory reads the application's component builder, builds a
 * view-model component and looks up viewModelClass in that component's factory map. The matching
 * factory is then given the state.
 */
package app.mavericks

import android.app.Application
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import app.lifecycle.ViewModelContext
import dagger.hilt.EntryPoints

class HiltMavericksViewModelFactory<VM : MavericksViewModel<S>, S : MavericksState>(
    private val viewModelClass: Class<out MavericksViewModel<S>>,
    private val initialStateProvider: (ViewModelContext) -> S,
) : MavericksViewModelFactory<VM, S> {
    override fun initialState(viewModelContext: ViewModelContext): S = initialStateProvider(viewModelContext)

    override fun create(viewModelContext: ViewModelContext, state: S): VM {
        // build() runs on every create call, so the factory map is read from a newly built
        // component each time.
        val factory = EntryPoints
            .get(
                EntryPoints.get(viewModelContext.app<Application>(), ViewModelComponentBuilderProvider::class.java)
                    .mavericksViewModelComponentBuilder()
                    .build(),
                ViewModelFactoriesProvider::class.java,
            ).viewModelFactories[viewModelClass] as? ViewModelFactory<VM, S>
        return factory?.create(state) as VM
    }
}
