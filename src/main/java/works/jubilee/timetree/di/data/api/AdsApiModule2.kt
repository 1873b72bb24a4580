/*
 * Builds a MolocoAdsApi from the app's Rx schedulers and returns it typed as a
 * MolocoDspAdProvider.
 */
package works.jubilee.timetree.di.data.api

import app.ads.moloco.MolocoDspAdProvider
import app.rx.AppRxSchedulers
import javax.inject.Singleton

class AdsApiModule2 {
    @Singleton
    fun provideAdsApi(
        rxSchedulers: AppRxSchedulers
    ): MolocoDspAdProvider {
        return MolocoAdsApi(rxSchedulers)
    }
}
