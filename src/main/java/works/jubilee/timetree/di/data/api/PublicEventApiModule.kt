/*
 * Dagger module that binds TortaNorService to a TortaNorApiImpl built from the Rx schedulers and a
 * time-zone provider.
 */
package works.jubilee.timetree.di.data.api

import dagger.Module
import dagger.Provides

import app.api.TortaNorService
import app.rx.AppRxSchedulers
import org.joda.time.DateTimeZone
import javax.inject.Provider
import javax.inject.Singleton

@Module
class PublicEventApiModule {
    @Singleton
    @Provides
    fun providePublicEventApi(
        dateTimeZoneProvider: Provider<DateTimeZone>,
        rxSchedulers: AppRxSchedulers
    ): TortaNorService {
        // Taking a Provider lets the implementation call get() whenever it needs a zone, instead
        // of keeping one fixed at construction.
        return TortaNorApiImpl(dateTimeZoneProvider, rxSchedulers)
    }
}
