/*
 * Dagger module that supplies one AppRxSchedulers instance for the app's singleton scope.
 */
package app.rx

import dagger.Module
import dagger.Provides
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton

@Module(includes = [])
class RxSchedulersModule {

    @Provides
    @Singleton
    fun provideRxSchedulers(): AppRxSchedulers {
        // Database, disk and network all map to Schedulers.io(), so their work shares one thread
        // pool.
        return AppRxSchedulers(
            computation = Schedulers.computation(),
            database = Schedulers.io(),
            disk = Schedulers.io(),
            network = Schedulers.io(),
            main = AndroidSchedulers.mainThread(),
        )
    }
}
