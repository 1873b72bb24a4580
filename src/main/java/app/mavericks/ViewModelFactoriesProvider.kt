/*
 * Maps each view-model class to the factory HiltMavericksViewModelFactory uses to create it.
 */
package app.mavericks

import com.airbnb.mvrx.MavericksViewModel

interface ViewModelFactoriesProvider {
    val viewModelFactories: Map<Class<out MavericksViewModel<*>>, @JvmSuppressWildcards ViewModelFactory<*, *>>
}
