/*
 * Produces a TrackingApi from AdsModule and feeds it the app's AppRxSchedulers. Each get()
 * resolves the schedulers afresh and asks the module again, keeping nothing.
 */
package works.jubilee.timetree.di.data.api;

import app.rx.AppRxSchedulers;
import ads3.TrackingApi;

public final class AdsApiFactory implements dagger.internal.Factory<TrackingApi> {
  private final AdsModule module;

  private final dagger.internal.Provider<AppRxSchedulers> rxSchedulersProvider;

  public AdsApiFactory(AdsModule module,
      dagger.internal.Provider<AppRxSchedulers> rxSchedulersProvider) {
    this.module = module;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  public static AdsApiFactory create(AdsModule module,
      dagger.internal.Provider<AppRxSchedulers> rxSchedulersProvider) {
    return new AdsApiFactory(module, rxSchedulersProvider);
  }

  /**
   * Wraps the module call in the Dagger null check, so a module that returns null throws at
   * injection time instead of handing null to a consumer.
   */
  public static TrackingApi provideAdsApi(AdsModule module, AppRxSchedulers rxSchedulers) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAdsApi(rxSchedulers));
  }

  @Override
  public TrackingApi get() {
    return provideAdsApi(module, rxSchedulersProvider.get());
  }
}
