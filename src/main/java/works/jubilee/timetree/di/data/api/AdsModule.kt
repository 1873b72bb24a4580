/*
 * Dagger module that binds the ad tracking interfaces as singletons, each built from the injected
 * AppRxSchedulers.
 */
package works.jubilee.timetree.di.data.api

import ads3.TrackingApi
import app.rx.AppRxSchedulers
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AdsModule {
  @Singleton
  @Provides
  fun provideAdsApi(rxSchedulers: AppRxSchedulers): TrackingApi {
    return AdsApiImpl(rxSchedulers)
  }

  /** The ad event and conversion tracking calls. */
  @Singleton
  @Provides
  fun provideAdEventService(rxSchedulers: AppRxSchedulers): app.ads.AdEventService {
    return AdsTrackingApiImpl(rxSchedulers)
  }
}
