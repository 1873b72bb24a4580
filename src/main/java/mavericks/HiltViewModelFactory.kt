/*
 * Creates Mavericks view models through Hilt. Each create call builds a new view model component
 * from the application's entry point, reads its factory map keyed by view model class, and passes
 * the state to the matching factory. The initial state comes from the supplied lambda, and the
 * inline helper supplies a lambda that returns null.
 */
package mavericks

import android.app.Application
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.hilt.EntryPoints

class HiltMavericksViewModelFactory<VM : MavericksViewModel<S>, S : MavericksState>(
    private val viewModelClass: Class<out MavericksViewModel<S>>,
    private val initialStateProvider: ViewModelContext.() -> S?,
) : MavericksViewModelFactory<VM, S> {
    override fun create(
        viewModelContext: ViewModelContext,
        state: S,
    ): VM {
        val application = viewModelContext.app<Application>()
        val entryPoint =
            EntryPoints
                .get(
                    EntryPoints
                        .get(application, ViewModelComponentProvider::class.java)
                        .mavericksViewModelComponentBuilder()
                        .build(),
                    ViewModelFactoriesProvider::class.java,
                )
        // A missing or differently typed factory makes the safe cast yield null, so no create call
        // happens.
        return (entryPoint.viewModelFactories[viewModelClass] as? ViewModelFactory<VM, S>)?.create(state) as VM
    }

    override fun initialState(viewModelContext: ViewModelContext): S? = initialStateProvider(viewModelContext)
}

/**
 * The factory for VM whose initial state Mavericks makes itself (from the fragment's args).
 */
inline fun <reified VM : MavericksViewModel<S>, S : MavericksState> hiltMavericksViewModelFactory(): MavericksViewModelFactory<VM, S> =
    HiltMavericksViewModelFactory(VM::class.java) { null }
