/*
 * Entry point exposing factories keyed by view model class, looked up in create.
 */
package mavericks

import com.airbnb.mvrx.MavericksViewModel

interface ViewModelFactoriesProvider {
    val viewModelFactories: Map<Class<out MavericksViewModel<*>>, ViewModelFactory<*, *>>
}
