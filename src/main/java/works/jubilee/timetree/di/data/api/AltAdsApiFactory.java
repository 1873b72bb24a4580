/*
 * Supplies a MolocoDspAdProvider from AdsApiModule2.provideAdsApi, feeding it AppRxSchedulers that
 * are resolved on every get call. The class name does not match the type it returns; both refer to
 * this single binding.
 */
package works.jubilee.timetree.di.data.api;

import app.ads.moloco.MolocoDspAdProvider;
import app.rx.AppRxSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AltAdsApiFactory implements Factory<MolocoDspAdProvider> {
    private final AdsApiModule2 module;
    private final Provider<AppRxSchedulers> rxSchedulersProvider;

    public AltAdsApiFactory(AdsApiModule2 module,
      Provider<AppRxSchedulers> rxSchedulersProvider) {
        this.module = module;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }

    @Override
    public MolocoDspAdProvider get() {
        return provideAdsApi(module, rxSchedulersProvider.get());
    }

    public static AltAdsApiFactory create(AdsApiModule2 module,
      Provider<AppRxSchedulers> rxSchedulersProvider) {
        return new AltAdsApiFactory(module, rxSchedulersProvider);
    }

    public static MolocoDspAdProvider provideAdsApi(AdsApiModule2 module,
      AppRxSchedulers rxSchedulers) {
        // A null ad provider from the module is rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideAdsApi(rxSchedulers));
    }
}
