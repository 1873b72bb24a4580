/*
 * Builds the app dispatcher set once, derives the ad dispatcher set from it, and supplies one
 * main-thread coroutine scope.
 */
package works.jubilee.timetree.core.coroutines

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import app.rx.AppRxSchedulers
import javax.inject.Singleton

@Module
class CoroutineDispatchersModule {

    @Singleton
    @Provides
    fun provideDispatchers(schedulers: AppRxSchedulers): AppCoroutineDispatchers {
        // Computation wraps the Rx computation scheduler, so coroutines share its threads with Rx;
        // database, disk and network all use the IO pool.
        return AppCoroutineDispatchers(
            computation = schedulers.computation.asCoroutineDispatcher(),
            default = Dispatchers.Default,
            database = Dispatchers.IO,
            disk = Dispatchers.IO,
            network = Dispatchers.IO,
            main = Dispatchers.Main,
            immediate = Dispatchers.Main.immediate,
        )
    }

    @Singleton
    @Provides
    fun provideAdDispatchers(appCoroutineDispatchers: AppCoroutineDispatchers): AdDspCoroutineDispatchers {
        // Reuses the app set's instances, so ad work shares the same threads.
        return AdDspCoroutineDispatchers(
            network = appCoroutineDispatchers.network,
            default = appCoroutineDispatchers.default,
        )
    }

    @Singleton
    @Provides
    fun providesCoroutineScope(): CoroutineScope = MainScope()
}
