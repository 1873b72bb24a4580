package mavericks

import com.airbnb.mvrx.MavericksViewModel
import dagger.MapKey
import kotlin.reflect.KClass

/**
 * The key of a view model's factory in [ViewModelFactoriesProvider.viewModelFactories]: the class
 * that [HiltMavericksViewModelFactory] looks up.
 */
@MapKey
annotation class ViewModelKey(val value: KClass<out MavericksViewModel<*>>)
