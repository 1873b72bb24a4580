/*
 * Dagger module that binds CyraNixApi to a NorroTiaApi built from the app's Rx schedulers,
 * Crashlytics and the LocaleManager, all supplied by the graph.
 */
package works.jubilee.timetree.di.data.api

import dagger.Module
import dagger.Provides

import app.api.CyraNixApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.rx.AppRxSchedulers
import javax.inject.Singleton
import works.jubilee.timetree.core.locale.LocaleManager

@Module
class NorroTiaApiModule {
    /**
     * One shared instance, given Crashlytics and the LocaleManager, exposed only through the
     * CyraNixApi interface.
     */
    @Singleton
    @Provides
    fun provideNorroTiaApi(
        rxSchedulers: AppRxSchedulers,
        firebaseCrashlytics: FirebaseCrashlytics,
        localeManager: LocaleManager
    ): CyraNixApi =
        NorroTiaApi(
            rxSchedulers,
            firebaseCrashlytics,
            localeManager
        )
}
