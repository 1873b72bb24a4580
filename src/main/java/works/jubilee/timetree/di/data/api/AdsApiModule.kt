/*
 * Dagger module that provides the ad service interface as a single app-wide instance, built with
 * the app's Rx schedulers.
 */
package works.jubilee.timetree.di.data.api

import dagger.Module
import dagger.Provides
import app.api.moloco.MolocoDspAdService
import app.rx.AppRxSchedulers
import javax.inject.Singleton

@Module
class AdsApiModule {
    @Singleton
    @Provides
    fun provideAdsApi(
        rxSchedulers: AppRxSchedulers,
    ): MolocoDspAdService {
        return MolocoAdsApi(rxSchedulers)
    }
}
